package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stored feature-lock PIN value; empty string when none is stored.
 */
class PinFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    /**
     * Each snapshot emits the stored PIN string, or empty when none exists.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PinFlowCollector(collector))
    }
}
