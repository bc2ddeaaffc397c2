/*
 * Adapts a Preferences flow into a Boolean flow: each collect runs the upstream flow through a
 * FeatureLockUseBiometricFlowCollector wrapping the caller's collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeatureLockUseBiometricFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FeatureLockUseBiometricFlowCollector(collector))
    }
}
