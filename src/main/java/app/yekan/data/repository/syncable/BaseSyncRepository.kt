/*
 * Uploads pending local changes to a server through abstract hooks that a subclass supplies for
 * the API service, the DAO and per-item data. syncLocalChanges first loads unsynced and deleted
 * records from the DAO, then handles uploads before deletions. For each upload it picks create or
 * update, and for each deletion it picks local-only removal or remote deletion. Every failed item
 * is flagged through markSyncFailed and counted. Any counted failure makes the returned Result a
 * failure.
 */
package app.yekan.data.repository.syncable

import app.yekan.utils.YekanLogger

/**
 * Base repository class for entities that support synchronization.
 * Provides common functionality for sync operations including create and update.
 *
 * @param T The entity type
 * @param E The API request type
 * @param ID The ID type
 */
abstract class BaseSyncRepository<T : Any, E : Any, ID : Any> : SyncCapable {

    /**
     * Apart from describeItem, none of these hooks receives the current item, so every per-item
     * choice depends on whatever state the subclass keeps behind them.
     */
    abstract fun getApiService(): BaseSyncApiService<E, ID>
    abstract fun getDao(): BaseSyncDao<T, ID>
    abstract fun getExistingItem(): T?
    abstract fun getSyncMarker(): T
    abstract fun getServerId(): ID?
    abstract fun getEntityName(): String
    abstract fun describeItem(item: T): String
    abstract fun getCreateParams(): Map<String, Any?>
    abstract fun getUpdateParams(): Map<String, Any?>

    /**
     * Uploads unsynced local changes and pending deletions to the server.
     * Fails if any single item could not be synced.
     */
    suspend fun syncLocalChanges(): Result<Unit> {
        // The name is read once and reused in every log line, including the outer catch.
        val entityName = getEntityName()
        return try {
            YekanLogger.info("Sync-$entityName: syncLocalChanges() - Uploading unsynced changes")
            val unsyncedItems = getDao().getUnsyncedRecords()
            val deletedItems = getDao().getDeletedItems()
            YekanLogger.d(
                "Sync-$entityName: Found ${unsyncedItems.size} unsynced ${entityName.lowercase()}s and " +
                    "${deletedItems.size} deleted ${entityName.lowercase()}s"
            )
            // Only failCount decides the final Result; successCount appears only in the summary
            // log.
            var successCount = 0
            var failCount = 0

            for (item in unsyncedItems) {
                try {
                    // A null existing item sends the record down the create path, and anything
                    // else sends it to update.
                    if (getExistingItem() == null) {
                        YekanLogger.d("Sync-$entityName: Creating '${describeItem(item)}' on server")
                        getCreateParams()
                        val response = getApiService().create()
                        // On a successful response with no body, neither counter moves, so such an
                        // item cannot make the Result fail.
                        if (response.isSuccessful) {
                            // A successful response without a body is skipped silently
                            if (response.body() != null) {
                                getApiService().extractServerId()
                                getSyncMarker()
                                getDao().markAsSynced()
                                successCount++
                                YekanLogger.d("Sync-$entityName: \u2705 Created '${describeItem(item)}' on server")
                            }
                        } else {
                            // A rejected response flags the item through the DAO and counts it,
                            // which turns the final Result into a failure.
                            val dao = getDao()
                            describeItem(item)
                            dao.markSyncFailed()
                            failCount++
                        }
                    } else {
                        YekanLogger.d("Sync-$entityName: Updating '${describeItem(item)}' on server")
                        // This is a second call to getExistingItem; if it now returns null, the
                        // NullPointerException is caught below and counted as a failure.
                        getExistingItem()!!
                        getUpdateParams()
                        val response = getApiService().update()
                        if (response.isSuccessful) {
                            getSyncMarker()
                            getDao().markAsSynced()
                            successCount++
                            YekanLogger.d("Sync-$entityName: \u2705 Updated '${describeItem(item)}' on server")
                        } else {
                            val dao = getDao()
                            describeItem(item)
                            dao.markSyncFailed()
                            failCount++
                        }
                    }
                } catch (e: Exception) {
                    // The per-item catch keeps one bad record from stopping the loop, so the
                    // remaining items are still attempted.
                    val dao = getDao()
                    describeItem(item)
                    dao.markSyncFailed()
                    failCount++
                    YekanLogger.error("Sync-$entityName: \u274c Error syncing '${describeItem(item)}': ${e.message}")
                }
            }

            // Deletions run only after every upload has been attempted.
            for (item in deletedItems) {
                // Items never created on the server are only removed locally
                if (getExistingItem() == null) {
                    // This local removal sits outside any inner try, so an exception here goes to
                    // the outer catch and ends the whole sync.
                    getDao().deleteLocal()
                    successCount++
                    continue
                }
                try {
                    YekanLogger.d("Sync-$entityName: Deleting '${describeItem(item)}' from server")
                    // deleteLocal runs only after the server confirms the deletion; otherwise the
                    // item is flagged as failed instead.
                    val response = getApiService().deleteRemote()
                    if (response.isSuccessful) {
                        getDao().deleteLocal()
                        successCount++
                        YekanLogger.d("Sync-$entityName: \u2705 Deleted '${describeItem(item)}' from server")
                    } else {
                        val dao = getDao()
                        describeItem(item)
                        dao.markSyncFailed()
                        failCount++
                    }
                } catch (e: Exception) {
                    val dao = getDao()
                    describeItem(item)
                    dao.markSyncFailed()
                    failCount++
                    YekanLogger.error("Sync-$entityName: \u274c Error deleting '${describeItem(item)}': ${e.message}")
                }
            }

            YekanLogger.d("Sync-$entityName: Sync complete - \u2705 $successCount successful, \u274c $failCount failed")
            // For example, three successes and one failure give failCount 1, so the method returns
            // a failure with "Some items failed to sync".
            if (failCount == 0) {
                Result.success(Unit)
            } else {
                Result.failure(Exception("Some items failed to sync"))
            }
        } catch (e: Exception) {
            // This catches errors outside the per-item blocks, such as the initial DAO queries,
            // and returns the original exception.
            YekanLogger.error("Sync-$entityName: Exception in syncLocalChanges: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Attempts to parse and get an item by serverId if available.
     */
    private suspend fun tryParseAndGetByServerId(): T? {
        return try {
            // Returns null when no server id exists, when the record is not a T (safe cast), or
            // when the lookup throws.
            getServerId()?.let { getDao().getRecordById() as? T }
        } catch (e: Exception) {
            null
        }
    }
}
