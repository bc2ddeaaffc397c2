package app.yekan.data.repository.syncable

import retrofit2.Response

/**
 * Base API Service Interface for syncable entities
 */
interface BaseSyncApiService<T, ID> {
    /**
     * Every member takes no arguments.
     */
    fun fetchAll(): Any
    fun fetchUpdated(): Any
    fun uploadChanges(): Any
    fun deleteRemote(): Response<*>
    fun create(): Response<*>
    fun update(): Response<*>
    fun extractServerId(): Any
}
