package app.yekan.data.repository.syncable

import androidx.compose.runtime.internal.StabilityInferred
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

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
    suspend fun createWithEventSync(data: Map<String, Any?>): Result<T?> {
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
                accountPermissionGuard.checkPermission(serverId, "create", requestId)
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
                localId = localId,
                operation = SyncOperation.CREATE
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
            accountPermissionGuard?.checkPermission(resolveServerId(), "delete", requestId)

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
                createDeleteSyncEvent(
                    localId = localId,
                    serverId = serverId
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
                eventDao.deleteEventsForObject(requestId, localId)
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
}
