/*
 * Emits the stored language code for each Preferences snapshot, falling back to "fa" when the key
 * is absent.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LanguageFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            LanguageFlowCollector(downstream = collector, defaultValue = "fa"),
        )
    }
}
