package app.yekan.data.repository.usecase

import android.util.Log
import app.yekan.data.models.VersionCheckResponse
import app.yekan.data.preferences.UpdatePreferences
import app.yekan.data.remote.api.VersionApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Use case for checking app version and availability of updates from the backend
 */
@Singleton
class CheckAppUpdateUseCase @Inject constructor(
    private val versionApiService: VersionApiService,
    private val updatePreferences: UpdatePreferences
) {

    companion object {
        private const val TAG = "CheckAppUpdateUseCase"
    }

    /**
     * Check if an app update is available from the backend
     *
     * @param market The market variant (PLAY, MYKET, BAZAAR, DIRECT)
     * @param currentVersionCode Current app version code
     * @param forceCheck Force check even if minimum interval hasn't passed
     * @param minIntervalMs Minimum interval between checks in milliseconds
     * @return Result containing the VersionCheckResponse or an error
     */
    suspend operator fun invoke(
        market: String,
        currentVersionCode: Int,
        forceCheck: Boolean,
        minIntervalMs: Long
    ): Result<VersionCheckResponse> {
        // Any exception thrown by preferences, the API call or body parsing is caught below and
        // returned as Result.failure, so this function does not throw for those errors.
        return try {
            // Check if enough time has passed since last check
            if (!forceCheck && !updatePreferences.isCheckDue(minIntervalMs)) {
                // The last timestamp is read only to log how long ago the check ran; the skip
                // decision itself comes from isCheckDue.
                val lastCheckTime = updatePreferences.lastCheckTimestamp.map { it.toLong() }.first()
                val timeSinceLastCheck = System.currentTimeMillis() - lastCheckTime

                // Integer division truncates toward zero, so 119999 ms logs as 1 minute.
                Log.d(TAG, "Skipping update check - Last check was ${timeSinceLastCheck / 60000} minutes ago")
                Log.d(TAG, "Minimum interval: ${minIntervalMs / 60000} minutes")

                // A skipped check is reported as a failure rather than success, so callers cannot
                // tell it apart from a network or server error except by the message text.
                return Result.failure(Exception("Update check skipped - checked recently"))
            }

            Log.d(TAG, "Checking for updates - Market: $market, Version: $currentVersionCode")

            // Convert market to lowercase as expected by backend
            val marketName = when (market.uppercase()) {
                "PLAY" -> "play"
                "MYKET" -> "myket"
                "BAZAAR" -> "bazaar"
                "DIRECT" -> "direct"
                else -> {
                    // Matching is case-insensitive because of uppercase(), so "Play" and "play"
                    // both map to "play"; anything else is still sent, as "direct".
                    Log.w(TAG, "Unknown market: $market, defaulting to 'direct'")
                    "direct"
                }
            }

            // Call the API
            val response = versionApiService.checkAppUpdate(
                market = marketName,
                currentVersion = currentVersionCode
            )

            // A successful status with an empty body is treated as a failure, so preferences are
            // left unchanged in that case.
            if (response.isSuccessful && response.body() != null) {
                val versionCheck = response.body()!!

                Log.d(TAG, "Update check successful - Has update: ${versionCheck.hasUpdate}")
                Log.d(TAG, "Update type: ${versionCheck.updateType}")

                // Save version info to preferences
                versionCheck.latestVersion?.let { latest ->
                    Log.d(TAG, "Latest version: ${latest.name} (${latest.code})")

                    updatePreferences.saveVersionInfo(
                        hasUpdate = versionCheck.hasUpdate,
                        updateType = versionCheck.updateType,
                        latestVersionCode = latest.code,
                        latestVersionName = latest.name,
                        description = latest.description,
                        downloadUrl = latest.downloadUrl,
                        minSupportedVersion = versionCheck.minSupportedVersion,
                        isSupported = versionCheck.isSupported
                    )
                } ?: run {
                    // With no latest version, the stored latest code is set to the current one and
                    // hasUpdate is forced to false, whatever the server sent.
                    Log.w(TAG, "No version information available on server for market: $marketName")

                    // Save the fact that no update is available
                    updatePreferences.saveVersionInfo(
                        hasUpdate = false,
                        updateType = versionCheck.updateType,
                        latestVersionCode = currentVersionCode,
                        latestVersionName = "Unknown",
                        description = null,
                        downloadUrl = null,
                        minSupportedVersion = versionCheck.minSupportedVersion,
                        isSupported = versionCheck.isSupported
                    )
                }

                Log.d(TAG, "Is supported: ${versionCheck.isSupported}")

                Result.success(versionCheck)
            } else {
                // Only the HTTP code and reason phrase are kept; the error body is not read.
                val errorMessage = "Update check failed: ${response.code()} - ${response.message()}"
                Log.e(TAG, errorMessage)
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking for updates", e)
            Result.failure(e)
        }
    }
}
