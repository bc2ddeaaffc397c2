/*
 * Forwards the custom accent hex string from each snapshot unchanged; it emits null when the key
 * is absent and does no format check.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Emits custom accent hex preference. */
class CustomAccentHexCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferences.customAccentHex])
    }
}
