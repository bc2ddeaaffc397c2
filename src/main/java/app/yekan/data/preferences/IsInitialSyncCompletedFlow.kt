/*
 * Turns each upstream preferences snapshot into whether initial sync has completed.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsInitialSyncCompletedFlow(
    val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // An unset key emits false, and repeated equal values are emitted again rather than
        // deduplicated.
        upstream.collect { prefs ->
            collector.emit(prefs[UserPreferences.isInitialSyncCompleted] ?: false)
        }
    }
}
