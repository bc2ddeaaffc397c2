/*
 * Has UserPreferences write the user into the edit, then store the active session into that same
 * edit.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.yekan.data.models.User

internal suspend fun saveUserEdit(
    preferences: MutablePreferences,
    userPreferences: UserPreferences,
    user: User
) {
    userPreferences.writeUser(preferences, user)
    userPreferences.storeActiveSession(preferences)
}
