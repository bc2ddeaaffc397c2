package app.yekan.data.remote.api

/** Retrofit interface kept for wallets, which now sync through SyncApiService; nothing calls it. */
interface WalletApiService
