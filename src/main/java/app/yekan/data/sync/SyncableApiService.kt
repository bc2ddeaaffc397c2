package app.yekan.data.sync

/**
 * Common interface for API services that support sync operations.
 */
internal interface SyncableApiService<T : Any, CreateRequest : Any, UpdateRequest : Any>
