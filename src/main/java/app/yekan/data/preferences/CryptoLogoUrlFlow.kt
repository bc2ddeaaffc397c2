/*
 * Appends the symbol directly to each base URL from the source, with no separator or extension
 * added.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CryptoLogoUrlFlow(
    private val source: Flow<String>,
    private val symbol: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { baseUrl ->
            collector.emit("$baseUrl$symbol")
        }
    }
}
