/*
 * Adapts a Preferences flow into a Boolean flow: each collect runs the upstream flow through a
 * FeatureLockEnabledFlowCollector wrapping the caller's collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeatureLockEnabledFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FeatureLockEnabledFlowCollector(collector))
    }
}
