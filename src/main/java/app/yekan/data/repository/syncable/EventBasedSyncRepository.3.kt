package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.YekanLogger
import com.google.gson.JsonObject

// This excerpt holds part of the EventBasedSyncRepository class: the paged initial sync,
// the entry point that turns a JSON object event into a server response, and a stub event handler.
// Members it uses that are declared elsewhere in the class:
//   abstract fun updateEntityWithServerId(entity: Any, serverId: String?): Any
//   abstract fun generateLocalId(): String
//   abstract fun generateRequestId(): String
//   abstract fun applyServerResponse(response: Any, objectId: String, accountId: String, ownerId: String): Any
//   abstract fun createEntityFromResponse(data: Map<*, *>): Any
//   abstract suspend fun saveEntityLocally(entity: Any)
//   abstract fun parseSyncResponse(json: JsonObject): Any?
abstract class EventBasedSyncRepository<T : Any, E : Any, P : Any>(

    // ==================== Core Dependencies ====================

    protected val eventDao: SyncEventDao,
    protected val apiService: SyncApiService,
    protected val accountPermissionGuard: AccountPermissionGuard
) {

    // ==================== Initial Sync Implementation ====================

    /**
     * Performs initial sync from server, fetching all entities page by page
     * and saving each one locally, then records a completion marker event.
     */

    suspend fun performInitialSync(
        accountId: String,
        onProgress: ((Int, Int) -> Unit)?
    ): Result<Unit> {
        val requestId = generateRequestId()

        // All failures, including from callbacks and local saves, become a failed Result rather
        // than propagating.
        return try {
            YekanLogger.logWarning("EventSync-$requestId: Performing initial sync with pagination")

            var page = 1
            var hasMore = true
            var totalFetched = 0
            var totalItems = 0
            var serverTimestamp = System.currentTimeMillis()

            while (hasMore) {
                YekanLogger.logInfo("EventSync-$requestId: Fetching page $page")

                // Fetch ONE page
                val response = apiService.fullSync(
                    accountId = accountId,
                    requestId = requestId,
                    page = page,
                    limit = 50  // Page size
                )

                // Any HTTP or body failure aborts the whole sync, but entities from earlier pages
                // stay saved locally.
                if (!response.isSuccessful) {
                    throw Exception("Server error: ${response.code()} ${response.message()}")
                }

                val body = response.body()
                if (body == null || !body.success) {
                    throw Exception(body?.message ?: "Server returned error")
                }

                val entities = body.data

                // Set total items from first page
                if (page == 1) {
                    // Total is read only from page 1, so later pages cannot change the progress
                    // denominator; without pagination info it falls back to that page's size, e.g.
                    // 50.
                    totalItems = body.pagination?.totalItems ?: entities.size
                    YekanLogger.logInfo("EventSync-$requestId: Total items to fetch: $totalItems")
                }

                // Process this page immediately
                for (entityData in entities) {
                    val entity = createEntityFromResponse(entityData)
                    // Passing null as server id means the stored entity keeps whatever id the
                    // response mapping gave it; no per-item server id is applied here.
                    val updatedEntity = updateEntityWithServerId(entity, null)
                    saveEntityLocally(updatedEntity)
                }

                totalFetched += entities.size
                // A missing pagination block ends the loop after this page, so a server without
                // paging yields exactly one page of at most 50 items.
                hasMore = body.pagination?.hasMore ?: false

                // Update progress
                val progressCallbackState = if (onProgress == null) "NULL" else "NOT NULL"
                YekanLogger.logInfo("EventSync-$requestId: 📊 About to emit progress: $totalFetched/$totalItems, onProgress is $progressCallbackState")
                // Progress fires once per page after that page is saved, e.g. 50/120, 100/120,
                // 120/120; fetched may exceed the total if the server adds items mid-sync.
                onProgress?.invoke(totalFetched, totalItems)
                YekanLogger.logInfo("EventSync-$requestId: ✅ Progress emitted: $totalFetched/$totalItems")

                if(!hasMore)
                    // The marker timestamp comes from the last page's server clock, replacing the
                    // local-clock default; if the loop exits by exception this line is never
                    // reached and no marker is written.
                    serverTimestamp = body.serverTimestamp

                page++

                YekanLogger.logInfo("EventSync-$requestId: Page ${page - 1} complete - ${entities.size} items, hasMore: $hasMore")

                // Short delay between pages
                if (hasMore) {
                    // The pause runs only between pages, never after the last one.
                    kotlinx.coroutines.delay(100)
                }
            }

            // Create a completion marker event to track last sync time
            val completionMarker = SyncEventEntity(
                local_id = generateLocalId(),
                request_id = requestId,
                object_id = "initial_sync_marker",
                operation = SyncOperation.INITIAL_SYNC_COMPLETE,
                accountId,
                true,
                null,
                0,
                0,
                null,
                serverTimestamp,
                serverTimestamp,
                null,
                serverTimestamp
            )

            // Mark with server timestamp
            eventDao.insertEvent(completionMarker)
            YekanLogger.logInfo("EventSync-$requestId: ✅ Created initial sync completion marker for account $accountId with timestamp: $serverTimestamp")

            YekanLogger.logWarning("EventSync-$requestId: ✅ Initial sync complete - fetched $totalFetched items")

            Result.success(Unit)

        } catch (e: Exception) {
            YekanLogger.logDebug("EventSync-$requestId: ❌ Initial sync failed: ${e.message}")
            Result.failure(e)
        }
    }

    // ============================================================
    // RECEIVE FLOW: Pull Sync - NETWORK → DATABASE
    // ============================================================

    open fun processObjectEvent(objectId: String, accountId: String, owner_id: String, operation: String, jsonObject: JsonObject): Any {
        // A response that cannot be parsed throws instead of returning a value, so callers must
        // handle IllegalArgumentException.
        val response = parseSyncResponse(jsonObject)
                ?: throw IllegalArgumentException("Failed to convert JsonObject to partial server response for $objectId")

        return applyServerResponse(response, objectId, accountId, owner_id)
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open suspend fun applyEvent(objectId: String, operation: String, jsonObject: JsonObject) {
    }

}
