package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.SyncEventRequest
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.YekanLogger
import com.google.gson.JsonObject
import kotlinx.coroutines.sync.Mutex
import java.util.UUID

/**
 * Base for repositories that save changes locally first and record each one as a SyncEventEntity
 * row to be sent later through SyncApiService. P is the item type returned by parseSyncResponse.
 */
abstract class EventBasedSyncRepository<T, E, P>(
    protected val eventDao: SyncEventDao,
    protected val apiService: SyncApiService,
    protected val accountPermissionGuard: AccountPermissionGuard? = null
) {

    protected val syncMutex = Mutex()

    // ==================== EVENT-BASED SYNC METHODS ====================

    /**
     * Consolidate events and create sync event for object
     */
    suspend fun consolidateAndCreateSyncEventWithServerId(
        objectId: String,
        serverId: String,
        syncPriority: Int
    ) {
        val requestId = generateRequestId()

        // Get existing unsynced events
        val existingEvents = eventDao.getEventsForObject(requestId, objectId).filter { !it.isSynced }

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
            objectType = requestId,
            objectId = objectId,
            operation = SyncOperation.DELETE,
            accountId = resolveServerId(),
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
                    accountPermissionGuard?.checkPermission(accountId, "create", requestId)
                }
            } else {
                // Each distinct account is checked once, before anything is written. A guard that
                // throws aborts the whole batch, which is caught below as a failure.
                accountIds.forEach { accountId ->
                    accountPermissionGuard?.checkPermission(accountId, "create", requestId)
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
            savedEntities.forEach { entity ->
                val objectId = extractServerId(entity)
                // Sync events are queued only after every entity is saved, all with priority 0.
                consolidateAndCreateSyncEvent(objectId, SyncOperation.CREATE, 0)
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
    abstract suspend fun resolveServerId(): String

    /**
     * Gives the id that identifies an entity in the sync event created for it.
     */
    abstract fun extractServerId(entity: Any): String

    abstract fun generateRequestId(): String

    abstract fun updateEntityFields(entity: Any, data: Map<String, Any?>): Any?

    abstract fun parseSyncResponse(json: JsonObject): List<P>?

    // Local Repository ABSTRACT METHODS

    /**
     * Apply updates from server response to local entities
     */
    abstract fun applyServerResponse(
        localEntity: Any,
        clientId: String,
        serverId: String,
        timestamp: String
    ): Any

    /**
     * Create new local entity from server response
     */
    abstract fun createEntityFromResponse(response: Map<String, Any?>): Any?

    /**
     * Create a local entity for creating a new record
     */
    abstract fun createLocalEntity(objectId: String, data: Map<String, Any?>): Any

    /**
     * Convert entity type Any? to Local data model
     */
    abstract fun toLocalModel(data: Any): Any?

    /**
     * Save entity locally
     */
    abstract suspend fun saveEntityLocally(data: Any): Any?

    /**
     * Mark entity for deletion locally
     */
    abstract suspend fun markEntityForDeletion(entityId: String): Any?

    /**
     * Update an existing local entity
     */
    abstract suspend fun updateLocalEntity(data: Any): Any?

    /**
     * Delete record from local table permanently
     */
    abstract suspend fun deleteLocalEntity(objectId: String): Any

    /**
     * Assign serverId to local entity
     */
    abstract fun updateEntityWithServerId(entity: Any, serverId: String): Any?


    // Repository Source ABSTRACT METHODS

    /**
     * Get entity by objectId for sync event conversion
     */
    abstract suspend fun getEntityByObjectId(objectId: String): Any?

    /**
     * Fetch remote record by ID
     */
    abstract suspend fun fetchRemoteEntity(objectId: String): Any

    /**
     * Fetch local entity by object ID
     */
    abstract suspend fun fetchEntityLocally(objectId: String): Any

    /**
     * Convert entity to a map used as sync request data
     */
    abstract fun convertEntityToMap(data: Any): Map<String, Any?>

    abstract fun extractObjectId(entity: Any): String

    /**
     * Gives the id for each entity created locally in a batch, one call per entity.
     */
    abstract fun generateLocalId(): String
}
