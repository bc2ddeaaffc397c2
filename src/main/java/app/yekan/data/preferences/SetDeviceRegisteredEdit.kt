/*
 * Marks the device as registered in the edit, then has UserPreferences store the active session
 * there too.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setDeviceRegisteredEdit(preferences: MutablePreferences, userPreferences: UserPreferences) {
    preferences[UserPreferences.isDeviceRegistered] = true
    userPreferences.storeActiveSession(preferences)
}
