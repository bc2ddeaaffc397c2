/*
 * Streams the active user id, falling back to the stored user id, or null if neither exists.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val UserPreferences.activeUserId: Flow<String?>
    get() =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.activeUserId] ?: preferences[UserPreferences.userId]
        }
