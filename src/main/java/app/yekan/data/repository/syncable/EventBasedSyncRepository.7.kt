package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.YekanLogger
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex

/**
 * T is the stored entity and L the model handed back to callers; R is not used by the shared logic
 * here.
 */
abstract class EventBasedSyncRepository<T, L, R> {

    abstract val eventDao: SyncEventDao

    abstract val apiService: SyncApiService

    abstract val accountPermissionGuard: AccountPermissionGuard?

    abstract val eventChannel: Channel<Unit>

    abstract val mutex: Mutex

    abstract suspend fun getEntityByObjectId(objectId: String): T?

    abstract suspend fun fetchEntityLocally(objectId: String): T?

    abstract suspend fun saveEntityLocally(entity: T)

    abstract fun updateEntityFields(entity: T, fields: Map<String, @JvmSuppressWildcards Any?>): T

    abstract fun toLocalModel(entity: T): L

    abstract suspend fun resolveServerId(): String

    abstract fun extractServerId(entity: T): String


    abstract fun generateRequestId(): String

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
    ): Result<L> {
        val requestId = generateRequestId()

        return try {
            // Check account permissions
            accountPermissionGuard?.let { guard ->
                val accountId = fields["accountId"] as? String ?: resolveServerId()
                guard.checkAccess(
                    serverId = accountId,
                    operationName = "update",
                    requestId = requestId,
                )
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
                version = 0,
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
     * @param version Version stored on the new event
     */
    suspend fun consolidateAndCreateSyncEvent(
        objectId: String,
        operation: SyncOperation,
        version: Int,
    ) {
        // The same request id is written into the event's type field, tying the stored event to
        // this call's log lines.
        val requestId = generateRequestId()

        // Query existing events for this object
        val existingEvents =
            eventDao.getEventsForObject(requestId, objectId)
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
                type = requestId,
                objectId = objectId,
                operation = finalOperation,
                serverId = resolveServerId(),
                version = version,
            )

        eventDao.insertEvent(newEvent)

        YekanLogger.logWarning(
            "EventSync-$requestId: \u2705 Consolidated sync event created (${finalOperation.name})",
        )
    }
}
