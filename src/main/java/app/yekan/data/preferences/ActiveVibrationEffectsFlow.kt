/*
 * Streams whether vibration effects are on; an unset value counts as enabled.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val UserPreferences.activeVibrationEffects: Flow<Boolean>
    get() = dataStore.data.map { preferences -> preferences[UserPreferences.activeVibrationEffects] ?: true }
