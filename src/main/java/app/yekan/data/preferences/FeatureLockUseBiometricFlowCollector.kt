/*
 * Maps each Preferences snapshot to its featureLockUseBiometric entry and emits that Boolean to
 * the wrapped collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FeatureLockUseBiometricFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits false, so downstream never receives null.
        collector.emit(value[UserPreferences.featureLockUseBiometric] ?: false)
    }
}
