package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the config string into an integer version; "3" gives 3, while null or "abc" give 1.
 */
class CurrenciesVersionFlow(
    private val source: Flow<String?>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect { value ->
            // Falls back to version 1 when the value is missing or not a number
            collector.emit(value?.toIntOrNull() ?: 1)
        }
    }
}
