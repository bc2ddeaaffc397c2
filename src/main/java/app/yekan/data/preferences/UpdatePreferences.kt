/*
 * Keeps the result of the last app update check in a preferences DataStore and exposes it as
 * flows. saveVersionInfo writes every field in one edit and stamps the current time. updateInfo
 * rebuilds an UpdateInfo from those keys, and isCheckDue compares the stored stamp with the clock
 * so callers can space out checks. dismissUpdate stores one version code that keeps hasUpdate
 * false until a different latest code is saved.
 */
package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so the delegate supplies one DataStore for this file name, shared by every
 * UpdatePreferences.
 */
internal val Context.updateDataStore by preferencesDataStore(name = "update_preferences")

/** The result of the last app update check and when it ran. */
@Singleton
class UpdatePreferences @Inject constructor(@ApplicationContext context: Context) {
    private val dataStore = context.updateDataStore

    /** Time of the last stored check, 0 when none ran. */
    val lastCheckTimestamp: Flow<Long> = dataStore.data.map { it[lastCheckKey] ?: 0L }

    /** The last stored answer, null before the first; [UpdateInfo.hasUpdate] stays false once its version was dismissed. */
    val updateInfo: Flow<UpdateInfo?> = dataStore.data.map { p ->
        p[latestVersionCodeKey]?.let { code ->
            UpdateInfo(
                p[hasUpdateKey] == true && p[dismissedVersionCodeKey] != code, p[updateTypeKey], code,
                p[latestVersionNameKey].orEmpty(), p[descriptionKey], p[downloadUrlKey], p[isSupportedKey] != false,
            )
        }
    }

    /** Hides the update card of [versionCode]; a newer version shows it again. */
    suspend fun dismissUpdate(versionCode: Int) {
        dataStore.edit { it[dismissedVersionCodeKey] = versionCode }
    }

    // With no stored check the stamp is 0, so any interval shorter than the current epoch time is
    // due. Example: last check at 1,000 and now at 87,000 gives 86,000, which is below an interval
    // of 86,400,000, so the result is false.
    suspend fun isCheckDue(minIntervalMs: Long): Boolean =
        System.currentTimeMillis() - lastCheckTimestamp.first() >= minIntervalMs

    /** Stores the server's answer and marks the check as done now. */
    suspend fun saveVersionInfo(
        hasUpdate: Boolean,
        updateType: String?,
        latestVersionCode: Int,
        latestVersionName: String,
        description: String?,
        downloadUrl: String?,
        minSupportedVersion: Int?,
        isSupported: Boolean
    ) {
        dataStore.edit { prefs ->
            prefs[hasUpdateKey] = hasUpdate
            // The assignment lambda returns Unit, so remove runs only when updateType is null.
            // That clears a value left by an earlier check.
            updateType?.let { prefs[updateTypeKey] = it } ?: prefs.remove(updateTypeKey)
            prefs[latestVersionCodeKey] = latestVersionCode
            prefs[latestVersionNameKey] = latestVersionName
            description?.let { prefs[descriptionKey] = it } ?: prefs.remove(descriptionKey)
            downloadUrl?.let { prefs[downloadUrlKey] = it } ?: prefs.remove(downloadUrlKey)
            minSupportedVersion?.let { prefs[minSupportedVersionKey] = it } ?: prefs.remove(minSupportedVersionKey)
            prefs[isSupportedKey] = isSupported
            // The stamp is written in the same edit as the answer, so lastCheckTimestamp and
            // updateInfo change together.
            prefs[lastCheckKey] = System.currentTimeMillis()
        }
    }

    private companion object {
        val lastCheckKey = longPreferencesKey("last_check_timestamp")
        val hasUpdateKey = booleanPreferencesKey("has_update")
        val updateTypeKey = stringPreferencesKey("update_type")
        val latestVersionCodeKey = intPreferencesKey("latest_version_code")
        val latestVersionNameKey = stringPreferencesKey("latest_version_name")
        val descriptionKey = stringPreferencesKey("description")
        val downloadUrlKey = stringPreferencesKey("download_url")
        val minSupportedVersionKey = intPreferencesKey("min_supported_version")
        val isSupportedKey = booleanPreferencesKey("is_supported")
        /**
         * Compared with latestVersionCodeKey in updateInfo, not with the installed version.
         */
        val dismissedVersionCodeKey = intPreferencesKey("dismissed_version_code")
    }
}

/**
 * Built only by updateInfo. isSupported reads true when that key was never stored.
 */
data class UpdateInfo(
    val hasUpdate: Boolean,
    val updateType: String?,
    val latestVersionCode: Int,
    val latestVersionName: String,
    val description: String?,
    val downloadUrl: String?,
    val isSupported: Boolean,
)
