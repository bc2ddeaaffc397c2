package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Time of the most recent sync completion; 0 when none has been stored.
 */
class LastSyncCompletionTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    /**
     * Every preferences snapshot emits one Long; unchanged values are re-emitted, since nothing
     * here filters duplicates.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LastSyncCompletionTimeFlowCollector(collector))
    }
}
