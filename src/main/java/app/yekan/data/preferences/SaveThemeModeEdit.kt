/*
 * Stores the chosen theme mode in a preferences edit under its enum name.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.yekan.ui.theme.ThemeMode

internal suspend fun saveThemeModeEdit(preferences: MutablePreferences, mode: ThemeMode) {
    preferences[UserPreferences.themeMode] = mode.name
}
