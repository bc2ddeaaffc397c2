/*
 * Stores the chosen font size scale in a preferences edit under its enum name.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.yekan.ui.theme.FontSizeScale

internal suspend fun saveFontSizeEdit(preferences: MutablePreferences, scale: FontSizeScale) {
    preferences[UserPreferences.fontSize] = scale.name
}
