/*
 * Marks the initial sync as done, then has UserPreferences store the active session in the same
 * preferences.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

suspend fun editInitialSyncCompleted(
    prefs: MutablePreferences,
    userPreferences: UserPreferences,
) {
    prefs[UserPreferences.isInitialSyncCompleted] = true
    userPreferences.storeActiveSession(prefs)
}
