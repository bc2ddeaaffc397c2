package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.SyncEventResult
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.YekanLogger.logError
import app.yekan.utils.YekanLogger.logInfo
import app.yekan.utils.YekanLogger.logWarning

/**
 * Base repository that syncs entities through local sync events.
 */
abstract class EventBasedSyncRepository<T, E : SyncEventEntity, P>(
    val eventDao: SyncEventDao,
    val apiService: SyncApiService,
    val accountPermissionGuard: AccountPermissionGuard?
) {

    /**
     * Execute corresponding API call for the event operation
     */
    protected suspend fun executeSyncApiCall(event: E): SyncEventResult {
        // A new id is generated for each call, so lines logged here cannot be matched to those
        // from processSyncResult for the same event.
        val requestId = generateRequestId()
        
        val payload = parsePayload(event.payload)
        
        return when (event.operation) {
            SyncOperation.CREATE -> {
                logInfo("EventSync-$requestId: Calling createEvent for entity ${event.entityId}")
                val result = apiService.createEvent(event.entityId, payload)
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
                    logInfo("EventSync-$requestId: Calling updateEvent for entity ${event.entityId}, serverId: $serverId")
                    val result = apiService.updateEvent(event.entityId, payload, serverId)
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
                    logInfo("EventSync-$requestId: No serverId found for update, creating new entity ${event.entityId}")
                    val result = apiService.createEvent(event.entityId, payload)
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
                    logInfo("EventSync-$requestId: Calling deleteEvent for entity ${event.entityId}, serverId: $serverId")
                    val result = apiService.deleteEvent(event.entityId, serverId)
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
    abstract fun generateRequestId(): String
    
    /**
     * Process sync operation result
     */
    suspend fun processSyncResult(event: E, result: SyncEventResult): Boolean {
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
            // newEventTimestamp takes the timestamp from the result; for the local-only cases
            // above that is the device clock, not a server time.
            eventDao.markEventAsSynced(
                eventId = event.id,
                serverId = result.serverId,
                syncedAt = System.currentTimeMillis(),
                newEventTimestamp = result.eventTimestamp
            )
            logWarning("EventSync-$requestId: ✅ Event ${event.id} marked as synced in database")
            
            // Verify the sync status
            val updatedEvent = eventDao.getLatestEventForObject(requestId, event.objectId)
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
                if (!isSyncSupported(event.objectId, result.error)) {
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
                    accountPermissionGuard?.checkPermission(event.accountId, operation, requestId)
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
                errorMessage = result.error,
                lastRetryAt = System.currentTimeMillis()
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
     * Fetch entity from remote server
     */
    abstract suspend fun fetchRemoteEntity(objectId: String): T?

    /**
     * Update local entity
     */
    abstract suspend fun updateLocalEntity(entity: T)
}
