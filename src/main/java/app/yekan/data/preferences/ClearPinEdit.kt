/*
 * Removes the stored feature lock PIN key within a preferences edit.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearPinEdit(preferences: MutablePreferences) {
    preferences.remove(UserPreferences.featureLockPin)
}
