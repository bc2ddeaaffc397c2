/*
 * Removes the stored language key within a preferences edit, leaving other keys untouched.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearLanguageEdit(preferences: MutablePreferences) {
    preferences.remove(UserPreferences.language)
}
