package app.yekan.data.repository.syncable

/**
 * Base API Service Interface for syncable entities
 */
interface BaseSyncApiService<T, ID> {
    /**
     * Every member takes no arguments and returns Any.
     */
    fun fetchAll(): Any
    fun fetchUpdated(): Any
    fun uploadChanges(): Any
    fun deleteRemote(): Any
}
