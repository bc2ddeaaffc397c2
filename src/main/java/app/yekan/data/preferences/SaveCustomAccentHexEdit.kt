/*
 * Sets or clears the custom accent hex color in a preferences edit.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun saveCustomAccentHexEdit(preferences: MutablePreferences, accentHex: String?) {
    // Null, empty or whitespace-only input removes the key instead of storing a blank value.
    if (accentHex.isNullOrBlank()) {
        preferences.remove(UserPreferences.customAccentHex)
    } else {
        preferences[UserPreferences.customAccentHex] = accentHex
    }
}
