/*
 * Emits the stored feature-lock PIN for each Preferences snapshot, or an empty string when no PIN
 * is stored.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PinFlowCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferences.featureLockPin] ?: "")
    }
}
