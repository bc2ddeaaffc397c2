/*
 * Emits the stored last-sync completion time for each Preferences snapshot, or 0 when the key
 * holds nothing.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LastSyncCompletionTimeFlowCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferences.lastSyncCompletionTime] ?: 0L)
    }
}
