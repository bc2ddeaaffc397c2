package app.yekan.data.repository.syncable

/**
 * Base DAO Interface for syncable entities
 */
interface BaseSyncDao<E, ID> {
    /**
     * Every member takes no arguments.
     */
    fun getAllRecords(): Any
    fun getUnsyncedRecords(): List<E>
    fun getDeletedItems(): List<E>
    fun markSyncFailed(): Any
    fun deleteLocal(): Any
    fun markAsSynced(): Any
    fun getRecordById(): Any
    fun deleteAllRecords(): Any
}
