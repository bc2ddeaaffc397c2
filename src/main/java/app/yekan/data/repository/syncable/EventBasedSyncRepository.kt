package app.yekan.data.repository.syncable

import androidx.compose.runtime.internal.StabilityInferred
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.BatchSyncRequest
import app.yekan.data.models.SyncEventRequest
import app.yekan.data.models.SyncEventResult
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import app.yekan.utils.YekanLogger.logError
import app.yekan.utils.YekanLogger.logInfo
import app.yekan.utils.YekanLogger.logWarning
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
/**
 * Base repository class that implements Event-Based Sync pattern
 *
 * Create/Update/Delete: Event-Based Sync
 *
 * @param T The full model type
 * @param E Local entity type
 * @param P The planned model type for API responses
 */
@StabilityInferred(parameters = 0)
abstract class EventBasedSyncRepository<T, E, P>(
    protected val eventDao: SyncEventDao,
    protected val apiService: SyncApiService,
    protected val networkMonitor: NetworkMonitor,
    protected val accountPermissionGuard: AccountPermissionGuard?
) {
    private val gson = Gson()
    /**
     * Conflated, so many sync triggers sent before the consumer runs collapse into one pending
     * signal, and a send never suspends.
     */
    private val eventChannel = Channel<Unit>(Channel.CONFLATED)
    private val mutex = Mutex()

    init {
        // Start initial sync in the background
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // Runs once per repository instance, at construction.
            startInitialSync()
        }
    }

    /**
     * Pushes this repository's pending events each time triggerSync signals the channel, and hands
     * each push's result to onScheduledPushCompleted.
     */
    private suspend fun startInitialSync() {
        for (signal in eventChannel) onScheduledPushCompleted(pushSyncEvents())
    }

    /** Runs after each push that triggerSync scheduled (attachments upload their files then). */
    protected open suspend fun onScheduledPushCompleted(result: Result<Unit>) {}

    /**
     * Create with Event-Based Sync pattern (Offline-First)
     *
     * Steps:
     * 1. Create entity locally with a generated localId
     * 2. Create event to sync with server
     * 3. Trigger sync
     *
     * Note: Permission check uses serverId, but event is created with localId
     *
     * @param data Map of entity fields from caller
     * @return Full model immediately (even if not synced to server yet)
     */
    suspend fun createWithEventSync(data: Map<String, Any?>): Result<T> {
        val requestId = generateRequestId()
        return try {
            // Check permissions with serverId
            if (accountPermissionGuard != null) {
                // An "accountId" in the caller's data takes priority. resolveServerId is used only
                // when that key is missing or not a String.
                val serverId = data["accountId"] as? String
                    ?: resolveServerId()

                // Checked before any local write, so a refused permission leaves nothing saved and
                // no event queued.
                accountPermissionGuard.requirePermission(serverId, "create", entityTypeName)
            }

            YekanLogger.logInfo("EventSync-$requestId: Creating with offline-first " +
                        "strategy")

            // 1. Entity for local save
            val localId = generateLocalId()
            val local = createLocalEntity(localId, data)
            // 2. Save locally
            saveEntityLocally(local)

            YekanLogger.logWarning("EventSync-$requestId: Entity saved locally (localId: " +
                        "$localId)")

            // Recorded only after the entity is saved locally, so a sync that picks up this event
            // can find the row by localId.
            consolidateAndCreateSyncEvent(
                objectId = localId,
                operation = SyncOperation.CREATE,
                accountId = data["accountId"] as? String,
            )

            // Return model immediately
            val result = toLocalModel(local)

            // Trigger sync
            triggerSync()

            // Success means saved locally and queued, not confirmed by the server.
            Result.success(result)
        } catch (e: Exception) {
            YekanLogger.logDebug("EventSync-$requestId: Failed to create: " +
                        "${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Delete with Event-Based Sync pattern (Offline-First)
     *
     * Strategy:
     * 1. Check delete permission
     * 2. Look up the entity locally
     * 3. Delete locally immediately (soft delete)
     * 4. If entity has serverId:
     *    - Create DELETE event (for server sync) and trigger sync
     * 5. If unsynced (no serverId):
     *    - Remove its pending sync events instead (just cancel the create operation)
     *
     * @param objectId Id of the entity to delete
     * @return Success/Failure result
     */
    suspend fun deleteWithEventSync(objectId: String): Result<Unit> {
        val requestId = generateRequestId()
        return try {
            // Checked before the entity lookup, so a refused delete touches nothing.
            accountPermissionGuard?.requirePermission(resolveServerId(), "delete", entityTypeName)

            YekanLogger.logInfo("EventSync-$requestId: Deleting with offline-first " +
                        "strategy")

            // 1. Look up entity
            var entity = getEntityByObjectId(objectId)

            // If not found, try the fallback lookup
            if (entity == null) {
                // Used only when the primary lookup returns null.
                entity = fetchEntityLocally(objectId)
            }

            if (entity == null) {
                 // Nothing is deleted or queued when neither lookup finds the entity.
                 return Result.failure(Exception("$requestId not found with ID: $objectId"))
            }
           val localId = extractServerId(entity)
           val serverId = extractObjectId(entity)

            YekanLogger.logInfo("EventSync-$requestId: Found entity (localId: $localId, serverId: $serverId)")

            // 2. Delete locally (Soft Delete)
            deleteLocalEntity(localId)
            YekanLogger.logWarning("EventSync-$requestId: Entity soft deleted locally")

            // 3. handle based on sync status
            if (serverId != null) {
                // ENTITY IS SYNCED: Create DELETE event for server
                consolidateAndCreateSyncEventWithServerId(
                    objectId = localId,
                    serverId = serverId,
                    syncPriority = 0,
                    accountId = entityAccountId(entity),
                )
                // Sync is triggered only in this branch. The unsynced branch changes only local
                // data.
                triggerSync()
                Result.success(Unit)
            } else {
                // 4. If UNSYNCED (no serverId)
                YekanLogger.logWarning("EventSync-$requestId: Unsynced entity - " +
                            "removing all sync events")

                // Remove all sync events for this entity
                // The local deletion is sufficient
                eventDao.deleteEventsForObject(entityTypeName, localId)
                Result.success(Unit)
            }
        }
        catch (e: Exception)
        {
            YekanLogger.logDebug("EventSync-$requestId: Failed to delete: " +
                        "${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Override this to check if an operation is supported
     */
    open suspend fun isSyncSupported( entityType: String,  operation: String): Boolean
    {
        // By default no operation is reported as supported. Subclasses opt in.
        return false
    }

    /**
     * Override this for operation-specific post-processing
     */
    open suspend fun onEventRecorded( event: Any?) { }

    abstract val entityTypeName: String

    /**
     * Fetches the server events after the newest synced event timestamp for this entity type and
     * account, records each one, and applies it locally in the order received. Returns failure
     * when no synced event exists yet, because there is no starting point. Server errors and
     * processing errors are also turned into failure rather than thrown.
     */
    suspend fun performIncrementalSync(accountId: String): Result<Unit> {
        val entityType = entityTypeName
        return try {
            // Get the latest synced event timestamp
            val lastEventTimestamp = eventDao.getLatestSyncedEventTimestamp(
                entityType,
                accountId
            ) ?: return Result.failure(Exception("No synced events found - should run initial sync first"))

            // The comparison is strictly after this timestamp, set by the server call; an event
            // sharing the same timestamp as the last synced one depends on how the server treats
            // the boundary.
            YekanLogger.logInfo("EventSync-$entityType: Fetching changes since event timestamp: $lastEventTimestamp")

            val response = apiService.incrementalChanges(
                lastEventTimestamp,
                accountId,
                entityType
            )

            if (!response.isSuccessful) {
                throw Exception("Server error: ${response.code()} ${response.message()}")
            }
            val changesResponse = response.body()

            // A 2xx reply can still carry success=false or an empty body; both are treated as
            // failures. When the body is missing the generic message is used.
            if (changesResponse == null || !changesResponse.success) {
                throw Exception(changesResponse?.message ?: "Server returned error")
            }

            val data = changesResponse.data
            YekanLogger.logInfo("EventSync-$entityType: Fetched ${data.size} sync event successfully.")
            // Process each operation in the sync response
            data.forEachIndexed { index, dataResponse ->
                try {
                    YekanLogger.logInfo("EventSync-$entityType: Processing server sync event $index : id ${dataResponse.id} - ${dataResponse.operation}")

                    // The same server timestamp is used for createdAt, updatedAt and
                    // eventTimestamp, so stored server events are ordered by server time and not
                    // by local clock.
                    val currentTimestamp = dataResponse.eventTimestamp
                    // Convert string operation to SyncOperation enum
                    val syncOperation = when (dataResponse.operation.lowercase()) {
                        "create" -> SyncOperation.CREATE
                        "update" -> SyncOperation.UPDATE
                        "delete" -> SyncOperation.DELETE
                        "send_share_account" -> SyncOperation.SEND_SHARE_ACCOUNT
                        "receive_share_account" -> SyncOperation.RECEIVE_SHARE_ACCOUNT
                        "receive_unshare_account" -> SyncOperation.RECEIVE_UNSHARE_ACCOUNT
                        "send_unshare_account" -> SyncOperation.SEND_UNSHARE_ACCOUNT
                        else -> SyncOperation.CREATE
                    }
                    // The event is stored as already synced before its change is applied. If
                    // applying fails, the catch below deletes it again, so a half-applied event
                    // never counts as synced.
                    val event = SyncEventEntity(
                        id = dataResponse.id,
                        objectType = dataResponse.objectType,
                        objectId = dataResponse.objectId,
                        operation = syncOperation,
                        isSynced = true,
                        accountId = dataResponse.accountId ?: accountId,
                        retryCount = 0,
                        createdAt = currentTimestamp,
                        updatedAt = currentTimestamp
                    )
                    // Storing the event marks its timestamp as synced. That timestamp is what the
                    // next call reads as its starting point, which is why a failure must remove
                    // it.
                    eventDao.insertEvent(event)

                    YekanLogger.logInfo("EventSync-$entityType: \u2705 Saved server event $index :  $dataResponse with timestamp $currentTimestamp")

                    // The raw string is matched again here, not the mapped enum, so an
                    // unrecognised operation ends up in the else branch and is only logged, even
                    // though it was stored as CREATE above.
                    when (dataResponse.operation.lowercase()) {
                        "receive_share_account" -> {
                            YekanLogger.logDebug("EventSync-$entityType: \ud83c\udf81 Receiving shared account ${dataResponse.objectId}")
                            applyEvent(dataResponse.objectId, dataResponse.operation, dataResponse.data)
                            YekanLogger.logInfo("EventSync-$entityType: \u2705 Saved shared account")
                        }

                        "send_share_account" -> {
                            YekanLogger.logDebug("EventSync-$entityType: \ud83d\udce4 Account ${dataResponse.objectId} was shared with someone")
                            applyEvent(dataResponse.objectId, dataResponse.operation, dataResponse.data)
                        }

                        "receive_unshare_account" -> {
                            YekanLogger.logDebug("EventSync-$entityType: \ud83d\udeab Losing access to account ${dataResponse.objectId}")
                            applyEvent(dataResponse.objectId, dataResponse.operation, dataResponse.data)
                        }

                        "send_unshare_account" -> {
                            YekanLogger.logDebug("EventSync-$entityType: \ud83d\udce4 Removed collaborator from account ${dataResponse.objectId}")
                            applyEvent(dataResponse.objectId, dataResponse.operation, dataResponse.data)
                        }

                        // A create sent again elsewhere (its reply lost) meets this device's pending work as an update does.
                        "create", "update" -> {
                            // The object's events, newest first; the newest unsynced one is a pending local change
                            val objectEvents = eventDao.getEventsForObject(entityType, dataResponse.objectId)
                            val existingLocalEvent = objectEvents.firstOrNull { !it.isSynced }

                            // The server event stored above may be newer than a pending local DELETE.
                            if (objectEvents.any { !it.isSynced && it.operation == SyncOperation.DELETE }) {
                                YekanLogger.logInfo("EventSync-$entityType: \ud83d\udeab Skipping server update for ${dataResponse.objectId} - user has local DELETE pending (don't resurrect deleted items)")
                            } else {
                                // Rules for an "update" checked in this order: a pending local
                                // DELETE skips it so a deleted item is not brought back; an
                                // existing row with any other unsynced local event keeps the local
                                // change; a row missing locally is created from the server data
                                // instead.
                                val existingEntity = getEntityByObjectId(dataResponse.objectId)
                                if (existingEntity != null) {
                                    if (existingLocalEvent != null && !existingLocalEvent.isSynced) {
                                        YekanLogger.logInfo("EventSync-$entityType: \u23ed\ufe0f Skipping server update for ${dataResponse.objectId} - has pending local changes")
                                    } else {
                                        val updateEntity =
                                            processObjectEvent(
                                                dataResponse.objectId,
                                                dataResponse.accountId ?: accountId,
                                                dataResponse.userId,
                                                dataResponse.operation,
                                                dataResponse.data
                                            )
                                        val updatedEntity = updateEntityWithServerId(updateEntity, dataResponse.objectId)
                                        saveEntityLocally(updatedEntity)
                                        YekanLogger.logInfo("EventSync-$entityType: \u2705 Updated entity ${dataResponse.objectId}")
                                    }
                                } else {
                                    // Entity is missing locally, so create it from the server data
                                    val createEntity =
                                        processObjectEvent(
                                            dataResponse.objectId,
                                            dataResponse.accountId ?: accountId,
                                            dataResponse.userId,
                                            dataResponse.operation,
                                            dataResponse.data
                                        )
                                    val createdEntity = updateEntityWithServerId(createEntity, dataResponse.objectId)
                                    saveEntityLocally(createdEntity)
                                    YekanLogger.logInfo("EventSync-$entityType: \u2705 Created missing entity ${dataResponse.objectId}")
                                }
                            }
                        }

                        "delete" -> {
                            // Check if entity exists before deleting
                            val entity = getEntityByObjectId(dataResponse.objectId)
                            if (entity != null) {
                                // Pending local changes lose against a server DELETE; the server event
                                // stored above may be newer than them.
                                val localEvent = eventDao.getEventsForObject(
                                    entityType,
                                    dataResponse.objectId
                                ).firstOrNull { !it.isSynced }
                                // Unlike "update", a server DELETE wins over pending local work.
                                // The unsynced local event is removed so it is not pushed later
                                // against an object the server has deleted.
                                if (localEvent != null) {
                                    YekanLogger.logWarning("EventSync-$entityType: \u26a0\ufe0f Server DELETE overriding local ${localEvent.operation} for ${dataResponse.objectId} - DELETE takes priority")
                                    // Delete the pending local event since server says it should be deleted
                                    eventDao.deleteEvent(localEvent.id)
                                    YekanLogger.logInfo("EventSync-$entityType: \ud83d\uddd1\ufe0f Removed local ${localEvent.operation} event - server DELETE wins")
                                }
                                // The matched entity is passed to updateLocalEntity and is not
                                // removed here, so what a server DELETE does to the row depends on
                                // the subclass.
                                updateLocalEntity(entity)
                                YekanLogger.logDebug("EventSync-$entityType: \u2705 Applied server DELETE for ${dataResponse.objectId} (DELETE takes priority)")
                            } else {
                                YekanLogger.logInfo("EventSync-$entityType: \u2139\ufe0f Entity ${dataResponse.objectId} already deleted locally")
                            }
                        }

                        else -> {
                            YekanLogger.logWarning("EventSync-$entityType: \u26a0\ufe0f Unknown operation: ${dataResponse.operation}")
                        }
                    }
                } catch (e: Exception) {
                    // Drop the stored event so it is fetched and processed again next time (a cancelled sync too)
                    withContext(NonCancellable) { eventDao.deleteEvent(dataResponse.id) }
                    YekanLogger.logError("EventSync-$entityType: \u274c Failed to process sync event ${dataResponse.id}: ${e.message}")
                    // Rethrowing stops the loop at the first bad event, so later events are not
                    // applied ahead of it. Events before it stay saved and applied, and the next
                    // sync resumes after the newest of those.
                    throw e
                }
            }
            // maxOf throws on an empty list, so the guard is needed. Here it is only used for
            // logging; the stored events themselves move the sync position forward.
            if (data.isNotEmpty()) {
                val maxTimeStamp = data.maxOf { it.eventTimestamp }
                YekanLogger.logInfo("EventSync-$entityType: Processed and saved ${data.size} server events up to timestamp: $maxTimeStamp")
            }
            YekanLogger.logDebug("EventSync-$entityType: \u2705 Incremental sync complete - processed ${data.size} events")
            Result.success(Unit)
        } catch (e: Exception) {
            YekanLogger.logError("EventSync-$entityType: \u274c Incremental sync failed: ${e.message}")
            Result.failure(e)
        }
    }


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
                    requestId = entityTypeName,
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
                generateLocalId(),
                entityTypeName,
                "initial_sync_marker",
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

    open fun processObjectEvent(objectId: String, accountId: String, owner_id: String, operation: String, jsonObject: JsonObject?): T {
        // A response that cannot be parsed throws instead of returning a value, so callers must
        // handle IllegalArgumentException.
        val response = parseSyncResponse(jsonObject)
                ?: throw IllegalArgumentException("Failed to convert JsonObject to partial server response for $objectId")

        return applyServerResponse(response, objectId, accountId, owner_id)
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open suspend fun applyEvent(objectId: String, operation: String, jsonObject: JsonObject?) {
    }


    /**
     * Execute corresponding API call for the event operation
     */
    protected suspend fun executeSyncApiCall(event: SyncEventEntity): SyncEventResult {
        // A new id is generated for each call, so lines logged here cannot be matched to those
        // from processSyncResult for the same event.
        val requestId = generateRequestId()
        
        val payload = getEntityByObjectId(event.objectId)?.let { convertEntityToMap(it) }
        
        return when (event.operation) {
            SyncOperation.CREATE -> {
                logInfo("EventSync-$requestId: Calling createEvent for entity ${event.objectId}")
                val result = apiService.createEvent(event.objectId, payload)
                if (result.isSuccess) {
                    val syncResult = result.getOrThrow()
                    logInfo("EventSync-$requestId: createEvent success - ${syncResult.success}, serverId: ${syncResult.serverId}")
                    syncResult
                } else {
                    val error = result.exceptionOrNull()
                    logError("EventSync-$requestId: createEvent failed: ${error?.message}")
                    // A failed Result with no exception still throws, so callers never get a
                    // SyncEventResult from a failed API call.
                    throw error ?: Exception("Create API call failed")
                }
            }
            SyncOperation.UPDATE -> {
                // An UPDATE whose entity never got a server id falls back to CREATE, so the server
                // returns a fresh serverId instead of the update failing.
                val serverId = event.serverId
                if (serverId != null) {
                    logInfo("EventSync-$requestId: Calling updateEvent for entity ${event.objectId}, serverId: $serverId")
                    val result = apiService.updateEvent(event.objectId, payload, serverId)
                    if (result.isSuccess) {
                        val syncResult = result.getOrThrow()
                        logInfo("EventSync-$requestId: updateEvent success - ${syncResult.success}")
                        syncResult
                    } else {
                        val error = result.exceptionOrNull()
                        logError("EventSync-$requestId: updateEvent failed: ${error?.message}")
                        throw error ?: Exception("Update API call failed")
                    }
                } else {
                    logInfo("EventSync-$requestId: No serverId found for update, creating new entity ${event.objectId}")
                    val result = apiService.createEvent(event.objectId, payload)
                    if (result.isSuccess) {
                        val syncResult = result.getOrThrow()
                        logInfo("EventSync-$requestId: createEvent (fallback) success - ${syncResult.success}, serverId: ${syncResult.serverId}")
                        syncResult
                    } else {
                        val error = result.exceptionOrNull()
                        logError("EventSync-$requestId: createEvent (fallback) failed: ${error?.message}")
                        throw error ?: Exception("Create API call failed")
                    }
                }
            }
            // A DELETE with no server id never reached the server, so it reports success without a
            // network call and the local event can be finalized.
            SyncOperation.DELETE -> {
                val serverId = event.serverId
                if (serverId != null) {
                    logInfo("EventSync-$requestId: Calling deleteEvent for entity ${event.objectId}, serverId: $serverId")
                    val result = apiService.deleteEvent(event.objectId, serverId)
                    if (result.isSuccess) {
                        val syncResult = result.getOrThrow()
                        logInfo("EventSync-$requestId: deleteEvent success - ${syncResult.success}")
                        syncResult
                    } else {
                        val error = result.exceptionOrNull()
                        logError("EventSync-$requestId: deleteEvent failed: ${error?.message}")
                        throw error ?: Exception("Delete API call failed")
                    }
                } else {
                    logWarning("EventSync-$requestId: No serverId found for delete operation")
                    // No server ID to delete, mark as successful
                    logInfo("EventSync-$requestId: Creating SyncEventResult without serverId")
                    SyncEventResult(
                        success = true,
                        serverId = null,
                        eventTimestamp = System.currentTimeMillis()
                    )
                }
            }

            // The marker and the sharing operations make no API call and always report success;
            // the sharing events keep their own serverId.
            SyncOperation.INITIAL_SYNC_COMPLETE -> {
                logInfo("EventSync-$requestId: Unexpected INITIAL_SYNC_COMPLETE marker routed to legacy sync")
                SyncEventResult(success = true, serverId = null, eventTimestamp = System.currentTimeMillis())
            }
            SyncOperation.RECEIVE_SHARE_ACCOUNT,
            SyncOperation.SEND_SHARE_ACCOUNT,
            SyncOperation.RECEIVE_UNSHARE_ACCOUNT,
            SyncOperation.SEND_UNSHARE_ACCOUNT -> {
                logInfo("EventSync-$requestId: Server-owned sharing event ${event.id} pushed without legacy mutation")
                SyncEventResult(success = true, serverId = event.serverId, eventTimestamp = System.currentTimeMillis())
            }
        }
    }
    
    /**
     * Generate request ID
     */
    fun generateRequestId(): String = UUID.randomUUID().toString()
    
    /**
     * Process sync operation result
     */
    suspend fun processSyncResult(event: SyncEventEntity, result: SyncEventResult): Boolean {
        val requestId = generateRequestId()
        logInfo("EventSync-$requestId: Processing sync result for event ${event.id} - success: ${result.success}, serverId: ${result.serverId}, error: ${result.error}")
        
        if (result.success) {
            logWarning("EventSync-$requestId: ✅ Event ${event.id} synced successfully")
            when (event.operation) {
                SyncOperation.CREATE, SyncOperation.UPDATE -> {
                    logWarning("EventSync-$requestId: ✅ CREATE/UPDATE sync complete for objectId: ${event.objectId}")
                }
                SyncOperation.DELETE -> {
                    logWarning("EventSync-$requestId: ✅ DELETE sync complete for objectId: ${event.objectId}")
                }
                SyncOperation.INITIAL_SYNC_COMPLETE -> {
                    logWarning("EventSync-$requestId: ✅ INITIAL_SYNC_COMPLETE marker synced")
                }
                SyncOperation.RECEIVE_SHARE_ACCOUNT,
                SyncOperation.SEND_SHARE_ACCOUNT,
                SyncOperation.RECEIVE_UNSHARE_ACCOUNT,
                SyncOperation.SEND_UNSHARE_ACCOUNT -> {
                    logWarning("EventSync-$requestId: Server-owned sharing event acknowledged")
                }
            }
            logInfo("EventSync-$requestId: Calling markEventAsSynced for eventId: ${event.id}, serverId: ${result.serverId}")
            // serverEventTimestamp takes the timestamp from the result; for the local-only cases
            // above that is the device clock, not a server time.
            eventDao.markEventAsSynced(
                eventId = event.id,
                serverId = result.serverId,
                syncedAt = System.currentTimeMillis(),
                serverEventTimestamp = result.eventTimestamp
            )
            logWarning("EventSync-$requestId: ✅ Event ${event.id} marked as synced in database")
            
            // Verify the sync status
            val updatedEvent = eventDao.getLatestEventForObject(entityTypeName, event.objectId)
            logInfo("EventSync-$requestId: Verification - event.isSynced: ${updatedEvent?.isSynced}, event.serverId: ${updatedEvent?.serverId}")
            
            // Success always returns false, so only the permission-rejection branch returns true;
            // callers can use the flag to tell that case apart from a normal sync.
            return false
        } else {
            logError("EventSync-$requestId: ❌ Event ${event.id} sync failed: ${result.error}")

            // An entitlement rejection on CREATE is final: the event is marked synced with no
            // server id, so it is not retried, and the result is false like a success.
            if (result.errorCode == "ENTITLEMENT_LIMIT_REACHED" &&
                event.operation == SyncOperation.CREATE
            ) {
                // The local copy is replaced by the server version only when isSyncSupported
                // returns false for this object and error; fetchRemoteEntity returning null leaves
                // the local copy as is.
                if (!isSyncSupported(event.objectId, result.error.orEmpty())) {
                    // Replace the local copy with the server's version
                    fetchRemoteEntity(event.objectId)?.let { updateLocalEntity(it) }
                }
                eventDao.markEventAsSynced(
                    eventId = event.id,
                    serverId = null,
                    syncedAt = System.currentTimeMillis()
                )
                accountPermissionGuard?.handleRejection(result.error)
                logError("EventSync-$requestId: Entitlement rejection finalized for ${event.id}")
                return false
            }

            // A 403 status is handled as permission_denied even when errorCode differs. The event
            // is marked synced with a null server id, so it is never resent, and the result is
            // true.
            if (result.errorCode == "permission_denied" || result.statusCode == 403) {
                // Only CREATE, UPDATE and DELETE map to a permission check; the marker and sharing
                // operations skip it but are still finalized below.
                val localOperation = when (event.operation) {
                    SyncOperation.CREATE -> "create"
                    SyncOperation.UPDATE -> "update"
                    SyncOperation.DELETE -> "delete"
                    SyncOperation.INITIAL_SYNC_COMPLETE -> null
                    SyncOperation.RECEIVE_SHARE_ACCOUNT,
                    SyncOperation.SEND_SHARE_ACCOUNT,
                    SyncOperation.RECEIVE_UNSHARE_ACCOUNT,
                    SyncOperation.SEND_UNSHARE_ACCOUNT -> null
                }
                localOperation?.let { operation ->
                    // Checked for the log only: the rejection is finalized below whatever the
                    // local permissions say, so a revoked permission cannot leave it resent forever.
                    runCatching { accountPermissionGuard?.requirePermission(event.accountId, operation, entityTypeName) }
                        .onFailure { logError("EventSync-$requestId: ${it.message}") }
                }
                // Only a rejected CREATE pulls the remote entity, since that object may not exist
                // on the server; UPDATE and DELETE keep their local state.
                if (event.operation == SyncOperation.CREATE) {
                    // Replace the local copy with the server's version
                    fetchRemoteEntity(event.objectId)?.let { updateLocalEntity(it) }
                }
                eventDao.markEventAsSynced(
                    eventId = event.id,
                    serverId = null,
                    syncedAt = System.currentTimeMillis()
                )
                accountPermissionGuard?.handleRejection(result.error)
                logError("EventSync-$requestId: Permission rejection finalized for ${event.id}")
                return true
            }
            
            // Update retry count and error message
            eventDao.updateEventSyncAttempt(
                eventId = event.id,
                error = result.error,
                attemptTime = System.currentTimeMillis()
            )
            logInfo("EventSync-$requestId: Updated retry count for failed event ${event.id}")
            
            // Handle conflict if present
            result.conflictData?.let {
                logWarning("EventSync-$requestId: Conflict detected for event ${event.id}")
            }
            // A failure with no message throws a fixed fallback text, so the exception message is
            // never null.
            throw Exception(result.error ?: "Sync failed without error message")
        }
    }



    /**
     * Pull new events from server.
     * If no synced events exist locally, performs initial sync.
     * Otherwise, performs incremental sync from latest event.
     */
    suspend fun pullSyncEvents(userId: String? = null, onProgress: ((Int, Int) -> Unit)? = null): Result<Unit> = mutex.withLock {
        // The mutex is not reentrant, so code already holding it must call pullSyncEventsLocked
        // directly; calling pullSyncEvents from inside the lock would suspend forever.
        return@withLock pullSyncEventsLocked(userId = userId, onProgress = onProgress)
    }

    /**
     * Callers must already hold the mutex, otherwise two pulls can interleave and both read the
     * same latest synced timestamp.
     */
    suspend fun pullSyncEventsLocked(userId: String? = null, onProgress: ((Int, Int) -> Unit)? = null): Result<Unit> {
        val requestId = generateRequestId()
        // An explicit userId takes precedence; failure is returned only when none is given and
        // resolveServerId yields null.
        val resolvedUserId = userId ?: resolveServerId() ?: return Result.failure(Exception("No active account"))

        return try {
            if (!networkMonitor.isOnline) {
                // Being offline counts as success, so callers cannot tell a skipped pull from a
                // completed one.
                return Result.success(Unit)
            }

            // Check if we have any synced events
            val latestSyncedTimestamp = eventDao.getLatestSyncedEventTimestamp(entityTypeName, resolvedUserId)

            // A null timestamp means no synced event is stored for this user, so the full initial
            // sync runs.
            return if (latestSyncedTimestamp == null) {
                // No synced events - perform initial sync
                YekanLogger.logWarning("EventSync-$requestId: Starting initial sync (no synced events found)")
                performInitialSync(resolvedUserId, onProgress)
            } else {
                // Have synced events - perform incremental sync
                YekanLogger.logWarning("EventSync-$requestId: Starting incremental sync (last event: $latestSyncedTimestamp)")
                performIncrementalSync(resolvedUserId)
            }
        } catch (e: Exception) {
            YekanLogger.logDebug("EventSync-$requestId: Exception in refreshFromServer: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Push local pending events to server.
     */
    suspend fun pushSyncEvents(limit: Int = 200): Result<Unit> = mutex.withLock {
        pushSyncEventsLocked(limit)
    }



    /**
     * Push all pending events to server in chunked batches
     */
    protected suspend fun pushSyncEventsLocked(unSyncSize: Int): Result<Unit> {
        // Prefixed to every log line, so the id ties all log output of one push together.
        val jobId = generateRequestId()
        try {
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception("No internet connection"))
            }

            // A ledger not yet on the server keeps its rows back until its own create is pushed (a background sync pushes
            // ledgers first): the server would refuse them for permission, and the refusal undoes each one here.
            val unsentLedgers = if (entityTypeName == "Account") emptySet()
                else eventDao.getUnsyncedEventsForType("Account").filter { it.operation == SyncOperation.CREATE }.mapTo(HashSet()) { it.objectId }
            val pendingEvents = eventDao.getUnsyncedEventsForType(entityTypeName).filter { it.accountId !in unsentLedgers }
            YekanLogger.logWarning("EventSync-$jobId: Syncing ${pendingEvents.size} pending events in chunks of $unSyncSize")
            if (pendingEvents.isEmpty()) {
                return Result.success(Unit)
            }

            // Split events into chunks
            val eventChunks = pendingEvents.chunked(unSyncSize)
            YekanLogger.logWarning("EventSync-$jobId: Processing ${eventChunks.size} chunks")

            var totalSuccessCount = 0
            var totalErrorCount = 0
            // The ledgers of events the server refused for permission, each reloaded once at the end
            val reconcileAccounts = mutableSetOf<String>()

            for ((chunkIndex, chunk) in eventChunks.withIndex()) {
                YekanLogger.logInfo("EventSync-$jobId: Processing chunk ${chunkIndex + 1}/${eventChunks.size} (${chunk.size} events)")

                // Catching per chunk keeps one failed request from stopping the remaining chunks;
                // the whole chunk is then counted as failed.
                try {
                    val events = chunk.map { event ->
                        YekanLogger.logInfo("EventSync-$jobId: Preparing event ${event.id} - operation: ${event.operation}, objectId: ${event.objectId}, isSynced: ${event.isSynced}")
                        convertToSyncRequest(event)
                    }
                    val batchRequest = BatchSyncRequest(
                        events = events
                    )
                    YekanLogger.logInfo("EventSync-$jobId: Sending batch request with ${events.size} events")
                    val response = apiService.syncEvents(batchRequest)

                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            YekanLogger.logInfo("EventSync-$jobId: Received response - ${body.results.size} results, successCount: ${body.successCount}, errorCount: ${body.errorCount}")

                            // Create a map of eventId to event for easier lookup
                            val eventMap = chunk.associateBy { it.id }

                            body.results.forEach { result ->
                                YekanLogger.logInfo("EventSync-$jobId: Processing result - eventId: ${result.eventId}, success: ${result.success}, serverId: ${result.serverId}, error: ${result.error}")

                                // Results are matched by event id against this chunk only, so an
                                // id from another chunk or an unknown id is logged and skipped.
                                val event = eventMap[result.eventId]
                                if (event != null) {
                                    try {
                                        // A true return marks that reconciliation is needed after
                                        // all chunks are sent, so the full reload runs once rather
                                        // than once per chunk.
                                        if (processSyncResult(event, result)) {
                                            (event.accountId ?: resolveServerId())?.let { reconcileAccounts += it }
                                        }
                                    } catch (e: Exception) {
                                        YekanLogger.logDebug("EventSync-$jobId: Failed to process result for ${result.eventId}: ${e.message}")
                                    }
                                } else {
                                    YekanLogger.logError("EventSync-$jobId: Received result for unknown eventId: ${result.eventId}")
                                }
                            }

                            // Totals come from the server's own counts, not from the number of
                            // results processed here, so they can differ from the chunk size.
                            totalSuccessCount += body.successCount
                            totalErrorCount += body.errorCount

                            YekanLogger.logInfo("EventSync-$jobId: Chunk ${chunkIndex + 1} complete - ✅ ${body.successCount} successful, ❌ ${body.errorCount} failed")
                        } else {
                            YekanLogger.logTrace("EventSync-$jobId: Empty response for chunk ${chunkIndex + 1}")
                            // A successful status with no body gives no per-event results, so
                            // every event in the chunk is counted as failed.
                            totalErrorCount += chunk.size
                        }
                    } else {
                        YekanLogger.logTrace("EventSync-$jobId: Server error for chunk ${chunkIndex + 1}: ${response.code()} ${response.message()}")
                        totalErrorCount += chunk.size
                    }

                } catch (e: Exception) {
                    YekanLogger.logDebug("EventSync-$jobId: Exception processing chunk ${chunkIndex + 1}: ${e.message}")
                    totalErrorCount += chunk.size
                }

                // Small delay between chunks
                if (chunkIndex < eventChunks.size - 1) {
                    // The pause is skipped after the last chunk, so a single-chunk push never
                    // waits.
                    delay(100)
                }
            }

            YekanLogger.logWarning("EventSync-$jobId: All chunks processed - ✅ $totalSuccessCount successful, ❌ $totalErrorCount failed")

            // A processed result reported a permission rejection: reload the server state of the
            // refused event's ledger (events of every ledger are pushed together, so it need not be
            // the active one) to reconcile local data. An event whose ledger resolves to no server
            // id is skipped without an error.
            reconcileAccounts.forEach { serverId ->
                // A failed reload is only logged; the returned result depends solely on the
                // event error count.
                performInitialSync(serverId, null).onFailure { error ->
                    YekanLogger.logError("EventSync-$jobId: Could not reconcile after permission rejection: ${error.message}")
                }
            }

            // Any failed event, even from one chunk among many, makes the whole push a failure,
            // although the successful chunks have already been sent.
            return if (totalErrorCount == 0) {
                Result.success(Unit)
            } else {
                Result.failure(Exception("$totalErrorCount events failed to sync out of ${pendingEvents.size} total"))
            }

        } catch (e: Exception) {
            YekanLogger.logDebug("EventSync-$jobId: Exception in syncAllPendingEvents: ${e.message}")
            return Result.failure(e)
        }
    }


    /**
     * Trigger manual sync check
     */
    fun triggerSync() {
        // trySend never suspends; if the channel is full or closed the signal is dropped, and an
        // already pending signal still causes a sync pass.
        eventChannel.trySend(Unit)
    }

    /**
     * Update entity with event-based sync (offline-first)
     */
    suspend fun updateWithEventSync(
        objectId: String,
        fields: Map<String, @JvmSuppressWildcards Any?>,
    ): Result<T> {
        val requestId = generateRequestId()

        return try {
            // Check account permissions
            accountPermissionGuard?.let { guard ->
                val accountId = fields["accountId"] as? String ?: resolveServerId()
                guard.requirePermission(accountId, "update", entityTypeName)
            }

            YekanLogger.logInfo("EventSync-$requestId: Updating with offline-first strategy")

            // Get local entity, falling back to a second lookup
            val localEntity =
                getEntityByObjectId(objectId) ?: fetchEntityLocally(objectId)
                ?: return Result.failure(
                    Exception("$requestId not found with ID: $objectId"),
                )

            // Consolidation is keyed on this extracted id, not on the objectId passed in, so
            // events for one entity only merge if both calls extract the same id.
            val localId = extractServerId(localEntity)


            YekanLogger.logInfo("EventSync-$requestId: Found entity (localId: $localId)")

            // Apply updates to local DB
            val updatedEntity = updateEntityFields(localEntity, fields)
            // The local write happens before the sync event is queued; if queuing throws, the
            // change stays saved locally and the caller still gets a failure.
            saveEntityLocally(updatedEntity)

            YekanLogger.logWarning("EventSync-$requestId: Entity updated locally")

            // Consolidate and create sync event
            consolidateAndCreateSyncEvent(
                objectId = localId,
                operation = SyncOperation.UPDATE,
                syncPriority = 0,
                accountId = entityAccountId(updatedEntity),
            )


            // Return immediately from the updated entity
            val localModel = toLocalModel(updatedEntity)


            // Signal the sync channel (non-blocking)
            triggerSync()

            Result.success(localModel)
        } catch (e: Exception) {
            // Any exception, including a denied permission check, comes back as a failed Result
            // instead of being thrown.
            YekanLogger.logDebug("EventSync-$requestId: Failed to update: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Consolidate events and create a minimal sync event
     *
     * Keeps at most one pending event per object:
     * - If new event is DELETE: remove all existing events and save DELETE,
     *   unless one of them was a CREATE, in which case nothing is saved
     * - If an existing event is CREATE: replace them with a single CREATE
     * - Otherwise: Replace with single UPDATE event
     *
     * @param objectId The object identifier
     * @param operation CREATE, UPDATE, or DELETE
     * @param syncPriority Priority stored on the new event
     */
    suspend fun consolidateAndCreateSyncEvent(
        objectId: String,
        operation: SyncOperation,
        syncPriority: Int = 0,
        accountId: String? = null,
    ) {
        val requestId = generateRequestId()

        // Query existing events for this object
        val existingEvents =
            eventDao.getEventsForObject(entityTypeName, objectId)
                .filter { !it.isSynced }

        YekanLogger.logInfo(
            "EventSync-$requestId: Found ${existingEvents.size} existing events for object $objectId",
        )

        // Determine the final operation type
        var finalOperation = operation

        if (existingEvents.isNotEmpty()) {
            // Only unsynced events count, so at most one pending event per object remains after
            // this step; events already marked synced are left untouched.
            when {
                // Rule 1: DELETE overrides everything
                operation == SyncOperation.DELETE -> {
                    YekanLogger.logWarning(
                        "EventSync-$requestId: DELETE operation - removing ${existingEvents.size} existing events",
                    )

                    existingEvents.forEach { eventDao.deleteEvent(it.id) }

                    // If there was a CREATE, no need to sync anything
                    if (existingEvents.any { it.operation == SyncOperation.CREATE }) {
                        YekanLogger.logWarning(
                            "EventSync-$requestId: CREATE + DELETE = No sync needed",
                        )
                        return
                    }

                    finalOperation = SyncOperation.DELETE
                }

                // Rule 2: A pending CREATE stays a CREATE
                existingEvents.any { it.operation == SyncOperation.CREATE } -> {
                    YekanLogger.logWarning(
                        "EventSync-$requestId: Consolidating ${existingEvents.size} events into CREATE",
                    )

                    existingEvents.forEach { eventDao.deleteEvent(it.id) }

                    finalOperation = SyncOperation.CREATE
                }

                // Rule 3: Otherwise, replace with single UPDATE
                else -> {
                    YekanLogger.logWarning(
                        "EventSync-$requestId: Consolidating ${existingEvents.size} UPDATE events",
                    )

                    existingEvents.forEach { eventDao.deleteEvent(it.id) }

                    finalOperation = SyncOperation.UPDATE
                }
            }
        }

        // Create the minimal sync event with only required fields
        val newEvent =
            SyncEventEntity(
                id = UUID.randomUUID().toString(),
                objectType = entityTypeName,
                objectId = objectId,
                operation = finalOperation,
                accountId = accountId ?: resolveServerId(),
                syncPriority = syncPriority,
            )

        eventDao.insertEvent(newEvent)

        YekanLogger.logWarning(
            "EventSync-$requestId: \u2705 Consolidated sync event created (${finalOperation.name})",
        )
    }


    // ==================== EVENT-BASED SYNC METHODS ====================

    /**
     * Consolidate events and create sync event for object
     */
    suspend fun consolidateAndCreateSyncEventWithServerId(
        objectId: String,
        serverId: String,
        syncPriority: Int,
        accountId: String? = null,
    ) {
        val requestId = generateRequestId()

        // Get existing unsynced events
        val existingEvents = eventDao.getEventsForObject(entityTypeName, objectId).filter { !it.isSynced }

        YekanLogger.logInfo("EventSync-${requestId}: Found ${existingEvents.size} existing events for DELETE consolidation")

        // Remove the pending events; a CREATE among them cancels out the DELETE
        existingEvents.forEach { event ->
            eventDao.deleteEvent(event.id)
        }

        // Check if we had a CREATE event before
        val hadCreateEvent = existingEvents.any { it.operation == SyncOperation.CREATE }

        // A pending CREATE means the object was queued but not yet sent. Removing the queued
        // events is then enough, and no DELETE is queued.
        if (hadCreateEvent) {
            YekanLogger.logWarning("EventSync-${requestId}: CREATE + DELETE = No sync needed")
            return
        }

        // Create DELETE event with serverId
        val syncEvent = SyncEventEntity(
            id = UUID.randomUUID().toString(),
            objectType = entityTypeName,
            objectId = objectId,
            operation = SyncOperation.DELETE,
            accountId = accountId ?: resolveServerId(),
            serverId = serverId,
            syncPriority = syncPriority
        )

        // Only reached when no pending CREATE was found. The DELETE carries the given serverId and
        // falls back to the account from resolveServerId.
        eventDao.insertEvent(syncEvent)
        YekanLogger.logWarning("EventSync-${requestId}: ✅ DELETE sync event created with serverId: $serverId")
    }

    /**
     * Convert sync event to API request
     */
    suspend fun convertToSyncRequest(event: SyncEventEntity): SyncEventRequest {
        // CREATE and UPDATE send the current local entity as data. If getEntityByObjectId returns
        // null, the request still goes out with null data instead of failing.
        val data = when (event.operation) {
            SyncOperation.CREATE -> {
                getEntityByObjectId(event.objectId)?.let { convertEntityToMap(it) }
            }

            SyncOperation.UPDATE -> {
                getEntityByObjectId(event.objectId)?.let { convertEntityToMap(it) }
            }

            // These operations send no entity payload, only the ids and metadata copied from the
            // event.
            SyncOperation.DELETE, SyncOperation.INITIAL_SYNC_COMPLETE,
            SyncOperation.RECEIVE_SHARE_ACCOUNT, SyncOperation.SEND_SHARE_ACCOUNT,
            SyncOperation.RECEIVE_UNSHARE_ACCOUNT, SyncOperation.SEND_UNSHARE_ACCOUNT,
                -> {
                null
            }
        }

        // clientId is the event's own id, so a response can be matched back to this event.
        return SyncEventRequest(
            clientId = event.id,
            objectType = event.objectType,
            objectId = event.objectId,
            operation = event.operation,
            accountId = event.accountId,
            serverId = event.objectId,
            data = data,
            timestamp = event.createdAt,
            syncPriority = event.syncPriority
        ).also {
            YekanLogger.logInfo("EventSync: Converting event to sync request - operation: ${event.operation}, objectId: ${event.objectId}, hasData: ${data != null}")
        }
    }

    /**
     * Create multiple entities with batch offline-first strategy
     */
    suspend fun createBatchWithEventSync(entities: List<Map<String, Any?>>): Result<List<Any?>> {
        val requestId = generateRequestId()
        return try {
            YekanLogger.logInfo("EventSync-$requestId: Creating ${entities.size} entities with batch offline-first strategy")

            // An empty input returns before any permission check, local write or triggerSync.
            if (entities.isEmpty()) return Result.success(emptyList())

            // 1. PERMISSION CHECK for all accounts
            val accountIds = entities.mapNotNull { it["accountId"] as? String }.distinct()
            // When no input map has a String accountId, one check is made against the fallback
            // account from resolveServerId. With no guard, no check is made at all.
            if (accountIds.isEmpty()) {
                val id = resolveServerId()
                listOf(id).distinct().forEach { accountId ->
                    accountPermissionGuard?.requirePermission(accountId, "create", entityTypeName)
                }
            } else {
                // Each distinct account is checked once, before anything is written. A guard that
                // throws aborts the whole batch, which is caught below as a failure.
                accountIds.forEach { accountId ->
                    accountPermissionGuard?.requirePermission(accountId, "create", entityTypeName)
                }
            }

            // 2. Save local entities
            val localModels = mutableListOf<Any?>()
            // Entities are saved one at a time. An exception partway through leaves the earlier
            // ones saved locally, returns Result.failure, and creates no sync events.
            val savedEntities = entities.map { data ->
                val localId = generateLocalId()
                val localEntity = createLocalEntity(localId, data)
                saveEntityLocally(localEntity)
                localModels.add(toLocalModel(localEntity))

                YekanLogger.logInfo("EventSync-$requestId: Entity saved locally (localId: $localId)")
                localEntity
            }

            // 3. Create sync event for each entity
            savedEntities.forEachIndexed { index, entity ->
                val objectId = extractServerId(entity)
                // Sync events are queued only after every entity is saved, all with priority 0.
                consolidateAndCreateSyncEvent(objectId, SyncOperation.CREATE, 0, entities[index]["accountId"] as? String)
            }

            YekanLogger.logWarning("EventSync-$requestId: Created ${savedEntities.size} entities locally with sync events")

            // 4. Trigger sync immediately
            triggerSync()

            // Models are in input order. An entry is null wherever toLocalModel returned null.
            Result.success(localModels)

        } catch (e: Exception) {
            // Any exception from the permission, save, event or trigger steps is returned, not
            // rethrown.
            YekanLogger.logDebug("EventSync-$requestId: Failed to create batch: ${e.message}")
            Result.failure(e)
        }
    }

    // ==================== ABSTRACT METHODS FOR EVENT-BASED SYNC ====================

    // Fallback account id for sync events and permission checks
    abstract suspend fun resolveServerId(): String?

    /** The account a stored entity belongs to, when it may be another than the active one (its events go there). */
    open fun entityAccountId(entity: E): String? = null

    /**
     * Gives the id that identifies an entity in the sync event created for it.
     */
    abstract fun extractServerId(entity: E): String

    abstract fun updateEntityFields(entity: E, data: Map<String, Any?>): E

    abstract fun parseSyncResponse(json: JsonObject?): P?

    // Local Repository ABSTRACT METHODS

    /**
     * Apply updates from server response to local entities
     */
    abstract fun applyServerResponse(response: P, objectId: String, accountId: String, ownerId: String): T

    /**
     * Create new local entity from server response
     */
    abstract fun createEntityFromResponse(response: Map<String, Any?>): T

    /**
     * Create a local entity for creating a new record
     */
    abstract fun createLocalEntity(objectId: String, data: Map<String, Any?>): E

    /**
     * Convert entity type Any? to Local data model
     */
    abstract fun toLocalModel(entity: E): T

    /**
     * Save entity locally
     */
    abstract suspend fun saveEntityLocally(entity: E)

    /**
     * Update an existing local entity
     */
    abstract suspend fun updateLocalEntity(entity: E)

    /**
     * Delete record from local table permanently
     */
    abstract suspend fun deleteLocalEntity(objectId: String)

    /**
     * Assign serverId to local entity
     */
    abstract fun updateEntityWithServerId(domain: T, serverId: String?): E


    // Repository Source ABSTRACT METHODS

    /**
     * Get entity by objectId for sync event conversion
     */
    abstract suspend fun getEntityByObjectId(objectId: String): E?

    /**
     * Fetch remote record by ID
     */
    abstract suspend fun fetchRemoteEntity(objectId: String): E?

    /**
     * Fetch local entity by object ID
     */
    abstract suspend fun fetchEntityLocally(objectId: String): E?

    /**
     * Convert entity to a map used as sync request data
     */
    abstract fun convertEntityToMap(entity: E): Map<String, Any?>

    abstract fun extractObjectId(entity: E): String?

    /**
     * Gives the id for each entity created locally in a batch, one call per entity.
     */
    open fun generateLocalId(): String = UUID.randomUUID().toString()
}


/**
 * Message carried on eventChannel. It holds only the entity type and operation, not an object id.
 */
data class SyncEvent(
    val entityType: String,
    val operation: SyncOperation,
)