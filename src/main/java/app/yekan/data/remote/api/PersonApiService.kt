package app.yekan.data.remote.api

/** Retrofit interface kept for persons, which now sync through SyncApiService; nothing calls it. */
interface PersonApiService
