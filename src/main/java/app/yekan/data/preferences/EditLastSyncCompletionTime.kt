/*
 * Stores the given sync completion time, then has UserPreferences store the active session in the
 * same preferences.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

suspend fun editLastSyncCompletionTime(
    prefs: MutablePreferences,
    completionTime: Long,
    userPreferences: UserPreferences,
) {
    prefs[UserPreferences.lastSyncCompletionTime] = completionTime
    userPreferences.storeActiveSession(prefs)
}
