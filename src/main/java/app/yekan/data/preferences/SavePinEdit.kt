/*
 * Writes the given PIN string unchanged to the feature lock key.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun savePinEdit(preferences: MutablePreferences, pin: String) {
    preferences[UserPreferences.featureLockPin] = pin
}
