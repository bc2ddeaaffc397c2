/*
 * For each config list the source emits, emits the value of the first config matching both key and
 * platform, or null when none matches.
 */
package app.yekan.data.preferences

import app.yekan.data.models.Config
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigValueFlow(
    private val source: Flow<List<Config>>,
    private val key: String,
    private val platform: String
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect { configs ->
            val value = configs.find {
                it.key == key && it.platform == platform
            }?.value
            collector.emit(value)
        }
    }
}
