package app.yekan.data.repository.syncable

/**
 * Base DAO Interface for syncable entities
 */
interface BaseSyncDao<E, ID> {
    /**
     * Every member takes no arguments and returns Any.
     */
    fun getAllRecords(): Any
    fun getUnsyncedRecords(): Any
    fun markAsSynced(): Any
    fun getRecordById(): Any
    fun deleteAllRecords(): Any
}
