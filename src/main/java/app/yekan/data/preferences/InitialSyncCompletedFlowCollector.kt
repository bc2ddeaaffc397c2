/*
 * Maps each Preferences snapshot to its isInitialSyncCompleted entry and emits that Boolean to the
 * wrapped collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class InitialSyncCompletedFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits false, so downstream never receives null.
        collector.emit(value[UserPreferences.isInitialSyncCompleted] ?: false)
    }
}
