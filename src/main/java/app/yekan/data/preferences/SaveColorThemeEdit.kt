/*
 * Stores the chosen color theme in a preferences edit under its enum name.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.yekan.ui.theme.AppColorTheme

internal suspend fun saveColorThemeEdit(preferences: MutablePreferences, theme: AppColorTheme) {
    preferences[UserPreferences.colorTheme] = theme.name
}
