package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex

/**
 * Base class for event-based synchronization of one entity type.
 */
abstract class EventBasedSyncRepository<T, E, P>(
    val eventDao: SyncEventDao,
    val apiService: SyncApiService,
    val networkMonitor: NetworkMonitor,
    val accountPermissionGuard: AccountPermissionGuard
) {

    /**
     * Shared channel for grouping and processing sync events across repositories.
     */
    val eventChannel = Channel<SyncEvent>(Channel.BUFFERED)
    /**
     * Shared lock available to subclasses. It is not taken during performIncrementalSync, so
     * callers have to serialise concurrent syncs themselves.
     */
    val mutex = Mutex()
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
                        requestId = dataResponse.objectId,
                        retryCount = 0,
                        maxRetries = 0,
                        lastAttemptAt = null,
                        createdAt = currentTimestamp,
                        updatedAt = currentTimestamp,
                        error = null,
                        eventTimestamp = dataResponse.eventTimestamp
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
                            applyEvent(dataResponse.operation, dataResponse.objectId, dataResponse.data)
                            YekanLogger.logInfo("EventSync-$entityType: \u2705 Saved shared account")
                        }

                        "send_share_account" -> {
                            YekanLogger.logDebug("EventSync-$entityType: \ud83d\udce4 Account ${dataResponse.objectId} was shared with someone")
                            applyEvent(dataResponse.operation, dataResponse.objectId, dataResponse.data)
                        }

                        "receive_unshare_account" -> {
                            YekanLogger.logDebug("EventSync-$entityType: \ud83d\udeab Losing access to account ${dataResponse.objectId}")
                            applyEvent(dataResponse.operation, dataResponse.objectId, dataResponse.data)
                        }

                        "send_unshare_account" -> {
                            YekanLogger.logDebug("EventSync-$entityType: \ud83d\udce4 Removed collaborator from account ${dataResponse.objectId}")
                            applyEvent(dataResponse.operation, dataResponse.objectId, dataResponse.data)
                        }

                        "create" -> {
                            // Create entity
                            val entity =
                                processObjectEvent(
                                    dataResponse.objectId,
                                    dataResponse.accountId ?: accountId,
                                    dataResponse.userId,
                                    dataResponse.operation,
                                    dataResponse.data
                                )
                            // The entity built from the payload is given the server objectId
                            // before saving, so later update and delete events find it through
                            // getEntityByObjectId.
                            val updatedEntity = updateEntityWithServerId(entity, dataResponse.objectId)
                            saveEntityLocally(updatedEntity)
                            YekanLogger.logInfo("EventSync-$entityType: \u2705 Created entity : $updatedEntity")
                        }

                        "update" -> {
                            // Check if local event exists and is not synced
                            val existingLocalEvent = eventDao.getLatestEventForObject(
                                entityType,
                                dataResponse.objectId
                            )

                            if (existingLocalEvent != null && !existingLocalEvent.isSynced &&
                                existingLocalEvent.operation == SyncOperation.DELETE
                            ) {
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
                                // Pending local changes lose against a server DELETE
                                val localEvent = eventDao.getLatestEventForObject(
                                    entityType,
                                    dataResponse.objectId
                                )
                                // Unlike "update", a server DELETE wins over pending local work.
                                // The unsynced local event is removed so it is not pushed later
                                // against an object the server has deleted.
                                if (localEvent != null && !localEvent.isSynced) {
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
                    // Drop the stored event so it is fetched and processed again next time
                    eventDao.deleteEvent(dataResponse.id)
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

}

/**
 * Message carried on eventChannel. It holds only the entity type and operation, not an object id.
 */
data class SyncEvent(
    val entityType: String,
    val operation: SyncOperation,
)
