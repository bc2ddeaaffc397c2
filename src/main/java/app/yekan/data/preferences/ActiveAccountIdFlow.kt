/*
 * Streams the stored active account id, emitting null while none is set.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val UserPreferences.activeAccountId: Flow<String?>
    get() = dataStore.data.map { preferences -> preferences[UserPreferences.activeAccountId] }
