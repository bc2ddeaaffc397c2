/*
 * Logout edit that removes the local user sessions and then passes this same object on, so both
 * changes land in one edit.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.clearSessionOnLogout(userPreferences: UserPreferences) {
    remove(UserPreferences.localUserSessions)
    userPreferences.clearSessionPreferences(this)
}
