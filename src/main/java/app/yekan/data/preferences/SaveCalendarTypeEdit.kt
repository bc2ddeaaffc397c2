/*
 * Ignores the passed preferences edit and throws NullPointerException on every call.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun saveCalendarTypeEdit(preferences: MutablePreferences) {
    throw NullPointerException()
}
