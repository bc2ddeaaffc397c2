/*
 * Replaces each null from the source with defaultValue and passes non-null values through
 * unchanged, one emission per source value.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultValueFlow<T : Any>(
    private val source: Flow<T?>,
    private val defaultValue: T
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { value ->
            collector.emit(value ?: defaultValue)
        }
    }
}
