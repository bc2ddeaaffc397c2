/*
 * Removes the active account id within a preferences edit, then passes those same updated
 * preferences to storeActiveSession.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun UserPreferences.clearActiveAccountIdEdit(preferences: MutablePreferences) {
    preferences.remove(UserPreferences.activeAccountId)
    storeActiveSession(preferences)
}
