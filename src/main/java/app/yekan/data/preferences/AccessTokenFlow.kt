/*
 * Streams the stored auth token, emitting an empty string while none is saved.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val UserPreferences.accessToken: Flow<String>
    get() = dataStore.data.map { preferences -> preferences[UserPreferences.authToken] ?: "" }
