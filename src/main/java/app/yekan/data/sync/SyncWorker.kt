/*
 * Runs one pull sync with an app constant refresh as a WorkManager job, and turns the outcome into
 * a WorkManager result. A failed Result from the manager always asks for a retry. A thrown
 * exception fails the job once three attempts have been made.
 */
package app.yekan.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * WorkManager worker for background synchronization.
 * 
 * Runs a sync through [BackgroundSyncManager]; exceptions are retried up to three attempts.
 */
@HiltWorker
class SyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val backgroundSyncManager: BackgroundSyncManager
) : CoroutineWorker(context, workerParams) {
    
    override suspend fun doWork(): Result {
        return try {
            println("SyncWorker: Starting background sync...")
            // Failures reported in the returned Result go to the when below; anything thrown goes
            // to the catch.
            val result = backgroundSyncManager.startPullSyncAndRefreshAppConst()
            
            when {
                result.isSuccess -> {
                    println("SyncWorker: Background sync completed successfully")
                    Result.success()
                }
                else -> {
                    println("SyncWorker: Background sync failed, will retry")
                    // This retry ignores runAttemptCount, so repeated failed Results keep being
                    // rescheduled.
                    Result.retry()
                }
            }
        } catch (e: Exception) {
            println("SyncWorker: Exception during sync: ${e.message}")
            // runAttemptCount starts at 0, so counts 0, 1 and 2 retry and the run at count 3
            // fails.
            if (runAttemptCount < 3) {
                println("SyncWorker: Retrying (attempt ${runAttemptCount + 1}/3)")
                Result.retry()
            } else {
                println("SyncWorker: Max retries exceeded, failing")
                Result.failure()
            }
        }
    }
}
