package app.yekan.presentation.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.preferences.CurrencyPreferencesManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.SessionRepository
import app.yekan.data.repository.statics.BankRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.ITagRepository
import app.yekan.data.sync.BackgroundSyncManager
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Starts network-driven sync, device registration and the notification permission report as soon
 * as the view model is created; all of this work runs in viewModelScope.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val tagRepository: ITagRepository,
    bankRepository: BankRepository,
    currencyRepository: CurrencyRepository,
    private val backgroundSyncManager: BackgroundSyncManager,
    private val attachmentRepository: IAttachmentRepository,
    private val networkMonitor: NetworkMonitor,
    currencyPreferencesManager: CurrencyPreferencesManager,
    private val userPreferences: UserPreferences,
    private val sessionRepository: SessionRepository,
    @ApplicationContext context: Context
) : ViewModel() {

    // Block-level lock to prevent concurrent sync triggers
    private var syncJob: Job? = null
    /**
     * Only read and written from coroutines in viewModelScope, whose dispatcher is the main
     * thread, so the check-and-set in triggerBackgroundSync needs no extra locking.
     */
    private var syncInProgress = false

    // Track last sync time to prevent rapid-fire syncs
    private var lastSyncTimeMillis = 0L
    private val syncDebounceMillis = 2000L // 2 seconds debounce

    private val networkMonitoringJob: Job?

    init {
        // Network state monitoring job - triggers sync when network becomes available
        networkMonitoringJob = viewModelScope.launch {
            var lastNetworkState: Boolean? = null

            // The previous value lives in this coroutine and stays null until the first emission.
            // An unchanged value, or a first value of false, matches no case below.
            networkMonitor.connected.collectLatest { isConnected ->
                YekanLogger.logInfo("MainVM: Network state update - Connected: $isConnected, Previous: $lastNetworkState")

                when {
                    // Case 1: App startup (initial network state) - sync if connected
                    lastNetworkState == null && isConnected -> {
                        triggerBackgroundSync()
                    }

                    // Case 2: Network comes back online - sync immediately
                    lastNetworkState == false && isConnected -> {
                        triggerBackgroundSync()
                    }

                    // Case 3: Network goes offline - cancel any pending sync operations
                    lastNetworkState == true && !isConnected -> {
                        // The flag is cleared here rather than waiting for the job's finally
                        // block, so a reconnect can start a new sync. The 2 s debounce still
                        // applies, so a reconnect within 2 s of the last trigger is skipped.
                        syncJob?.cancel()
                        syncJob = null
                        syncInProgress = false
                    }
                }

                lastNetworkState = isConnected
            }
        }

        // Start currency preferences monitoring to detect default currency changes
        currencyPreferencesManager.startMonitoring(viewModelScope)

        // Refresh device info on app start
        viewModelScope.launch {
            // Device registration is marked only on success; any failure is just logged, so
            // construction never throws from here.
            try {
                val result = sessionRepository.registerDeviceInfo()
                result.onSuccess { rawDeviceInfo ->
                    // Save device registration state to local storage
                    userPreferences.setDeviceRegistered()
                    YekanLogger.logWarning("MainVM: ✅ Device info refreshed successfully: $rawDeviceInfo")
                }.onFailure { error ->
                    YekanLogger.logError("MainVM: ⚠️ Failed to refresh device info: ${error.message}")
                }
            } catch (e: Exception) {
                YekanLogger.logException("MainVM: ❌ Exception while refreshing device info: ", e.message)
            }
        }

        // Report initial notification permission state
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        // Reported once per view model; later changes need another call.
        reportNotificationPermission(hasPermission)
    }

    /**
     * Called after a successful authentication; the launched coroutine does no work.
     */
    fun authSuccess() {
        viewModelScope.launch {
        }
    }

    /**
     * Checked early only to avoid a needless status refresh; triggerBackgroundSync checks again
     * after the delay.
     */
    fun onMainViewStart() {
        viewModelScope.launch {
            // Skip if sync is already in progress to avoid duplicate triggers
            if (syncInProgress) {
                return@launch
            }

            // Force refresh network status to ensure we have the latest state
            println("NetworkMonitor: Force refreshing network status")
            networkMonitor.updateNetworkStatus()
            // Small delay to allow monitoring job to start and update state
            delay(100)

            val isConnected = networkMonitor.isOnline
            YekanLogger.logInfo("MainVM: App start - Connected: $isConnected")
            if (isConnected) {
                triggerBackgroundSync()
            }
        }
    }

    /**
     * Failures are logged and not rethrown, so the calling sync job always reaches its finally
     * block.
     */
    private suspend fun uploadAttachmentFiles() {
        try {
            // Upload all pending attachment files
            val uploadResult = attachmentRepository.pullAttachments { _, _ -> }
            uploadResult.onSuccess { uploadedCount ->
                if (uploadedCount > 0) {
                    YekanLogger.logWarning("MainVM: ✅ Successfully uploaded $uploadedCount attachment files")
                }
            }.onFailure { error ->
                YekanLogger.logError("MainVM: ⚠️ Some attachment files failed to upload: ${error.message}")
            }
        } catch (e: Exception) {
            YekanLogger.logException("MainVM: ❌ Exception during attachment file upload: ", e.message)
        }
    }

    /**
     * Triggers a background sync operation with block-level locking and debouncing.
     * If a sync is already in progress or executed recently, the request is ignored.
     */
    private fun triggerBackgroundSync() {
        val currentTimeMillis = System.currentTimeMillis()

        // Block-level lock: if sync is already in progress, ignore
        if (syncInProgress) {
            return
        }

        // Debounce: if sync was executed less than 2 seconds ago, ignore
        val timeSinceLastSync = currentTimeMillis - lastSyncTimeMillis
        // Example: with the last trigger at 10_000 and now at 11_500, the gap is 1_500, so the
        // call is skipped with 500 ms remaining.
        if (timeSinceLastSync < syncDebounceMillis) {
            YekanLogger.logInfo(
                "MainVM: Sync debounced - ${syncDebounceMillis - timeSinceLastSync}ms remaining, skipping"
            )
            return
        }

        // Acquire lock and start sync
        syncInProgress = true
        // Set when the sync is triggered, not when it finishes, so the debounce counts from the
        // start. An early return below still consumes the window.
        lastSyncTimeMillis = currentTimeMillis

        syncJob = viewModelScope.launch {
            try {
                // Check if initial sync completed recently (within last 60 seconds)
                // If it completed recently, skip this smart sync to avoid redundant work
                val lastSyncCompletionTime = userPreferences.getLastSyncCompletionTime().first()
                // Compared against the trigger time captured before launch. Example: if the stored
                // completion time is 45 s before the trigger, 45_000 < 60_000 and nothing runs.
                val timeSinceLastCompletion = currentTimeMillis - lastSyncCompletionTime

                if (timeSinceLastCompletion < 60_000L) {
                    YekanLogger.logInfo("MainVM: Skipping sync - just completed initial sync ${timeSinceLastCompletion}ms ago")
                    return@launch
                }

                backgroundSyncManager.startPullSyncAndRefreshAppConst()
                    .onFailure { syncError ->
                        YekanLogger.logError(
                            "MainVM: ❌ Background sync failed: ${syncError.message}"
                        )
                    }
                // Runs even when the pull sync failed, because that failure is only logged.
                uploadAttachmentFiles()

            } catch (e: Exception) {
                // Log sync errors but don't crash the app
                YekanLogger.logDebug("MainVM: 💥 Background sync failed with exception: ${e.message}")
            } finally {
                // Release lock
                syncInProgress = false
                // finally also runs on cancellation, so the flag is always released when this job
                // ends.
                syncJob = null
            }
        }
    }

    /**
     * Reports the current notification permission state through the session repository.
     *
     * @param hasPermission Current state of notification permission
     */
    fun reportNotificationPermission(hasPermission: Boolean) {
        viewModelScope.launch {
            try {
                val result = sessionRepository.reportNotificationPermission(hasPermission)
                result.onSuccess {
                    YekanLogger.logInfo("MainVM: ✅ Notification permission state reported: $hasPermission")
                }.onFailure { error ->
                    YekanLogger.logError("MainVM: ⚠️ Failed to report notification permission state: ${error.message}")
                }
            } catch (e: Exception) {
                YekanLogger.logException("MainVM: ❌ Exception while reporting notification permission state: ", e.message)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        syncJob?.cancel()
        syncJob = null
        syncInProgress = false
        networkMonitoringJob?.cancel()
    }
}
