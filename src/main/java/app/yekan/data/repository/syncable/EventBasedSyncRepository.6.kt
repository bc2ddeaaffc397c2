package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.models.BatchSyncRequest
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

/**
 * Base repository for entities using event-based synchronization
 * Provides common functionality for entities that track all changes as events
 */
abstract class EventBasedSyncRepository<T, E : Any, P : Any>(
    protected val eventDao: SyncEventDao,
    protected val apiService: SyncApiService,
    protected val networkMonitor: NetworkMonitor,
    protected val accountPermissionGuard: AccountPermissionGuard
) {

    /**
     * Common channel for sync event communication
     */
    protected val eventChannel = Channel<Unit>(Channel.UNLIMITED)

    /**
     * Push all pending events to server in chunked batches
     */
    protected suspend fun pushSyncEventsLocked(unSyncSize: Int): Result<Unit> {
        // Passed to the unsynced-events query and prefixed to every log line, so the id ties all
        // log output of one push to the events it loaded.
        val jobId = generateRequestId()
        try {
            if (!networkMonitor.isOnline()) {
                return Result.failure(Exception("No internet connection"))
            }

            val pendingEvents = eventDao.getUnsyncedEventsForType(jobId)
            YekanLogger.logWarning("EventSync-$jobId: Syncing ${pendingEvents.size} pending events in chunks of $unSyncSize")
            if (pendingEvents.isEmpty()) {
                return Result.success(Unit)
            }

            // Split events into chunks
            val eventChunks = pendingEvents.chunked(unSyncSize)
            YekanLogger.logWarning("EventSync-$jobId: Processing ${eventChunks.size} chunks")

            var totalSuccessCount = 0
            var totalErrorCount = 0
            var needsReconcile = false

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
                                            needsReconcile = true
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

            // A processed result reported a permission rejection: reload the server state to reconcile local data
            if (needsReconcile) {
                // Reconciliation runs only when a server id resolves; if it is null the reload is
                // skipped without an error.
                val serverId = resolveServerId()
                serverId?.let {
                    // A failed reload is only logged; the returned result depends solely on the
                    // event error count.
                    performInitialSync(it, null).onFailure { error ->
                        YekanLogger.logError("EventSync-$jobId: Could not reconcile after permission rejection: ${error.message}")
                    }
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

}
