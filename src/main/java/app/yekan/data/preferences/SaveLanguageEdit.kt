/*
 * Stores the language code; the Persian calendar flag becomes true for "fa" and false for every
 * other code.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun saveLanguageEdit(preferences: MutablePreferences, language: String) {
    preferences[UserPreferences.language] = language
    preferences[UserPreferences.calendarTypePersian] = language == "fa"
}
