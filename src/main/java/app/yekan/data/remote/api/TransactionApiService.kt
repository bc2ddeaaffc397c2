package app.yekan.data.remote.api

/** Retrofit interface kept for transactions, which now sync through SyncApiService; nothing calls it. */
interface TransactionApiService
