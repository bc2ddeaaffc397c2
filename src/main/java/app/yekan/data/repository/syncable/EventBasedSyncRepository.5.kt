package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class EventBasedSyncRepository<T, E, P>(
    private val eventDao: SyncEventDao,
    private val apiService: SyncApiService,
    private val networkMonitor: NetworkMonitor,
    private val accountPermissionGuard: AccountPermissionGuard,
) {
    /**
     * The same lock guards both pull and push, so they never overlap on one repository instance.
     */
    private val mutex = Mutex()

    /**
     * Pull new events from server.
     * If no synced events exist locally, performs initial sync.
     * Otherwise, performs incremental sync from latest event.
     */
    suspend fun pullSyncEvents(userId: String? = null, hasPendingItems: suspend (String) -> Boolean): Result<Unit> = mutex.withLock {
        // The mutex is not reentrant, so code already holding it must call pullSyncEventsLocked
        // directly; calling pullSyncEvents from inside the lock would suspend forever.
        return@withLock pullSyncEventsLocked(userId = userId, hasPendingItems = hasPendingItems)
    }

    /**
     * Callers must already hold the mutex, otherwise two pulls can interleave and both read the
     * same latest synced timestamp.
     */
    suspend fun pullSyncEventsLocked(userId: String? = null, hasPendingItems: suspend (String) -> Boolean): Result<Unit> {
        val requestId = generateRequestId()
        // An explicit userId takes precedence; failure is returned only when none is given and
        // resolveServerId yields null.
        val resolvedUserId = userId ?: resolveServerId() ?: return Result.failure(Exception("No active account"))

        return try {
            if (!networkMonitor.isOnline()) {
                // Being offline counts as success, so callers cannot tell a skipped pull from a
                // completed one.
                return Result.success(Unit)
            }

            // Check if we have any synced events
            val latestSyncedTimestamp = eventDao.getLatestSyncedEventTimestamp(requestId, resolvedUserId)

            // A null timestamp means no synced event is stored for this user, so the full initial
            // sync runs.
            return if (latestSyncedTimestamp == null) {
                // No synced events - perform initial sync
                YekanLogger.logWarning("EventSync-$requestId: Starting initial sync (no synced events found)")
                performInitialSync(resolvedUserId, hasPendingItems)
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

}
