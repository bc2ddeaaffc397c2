package app.yekan.data.remote.api

/** Retrofit interface kept for tags, which now sync through SyncApiService; nothing calls it. */
interface TagApiService
