/*
 * Appends prefix, then ".svg", to each source string, emitting one result per source value.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BankLogoColorUrlFlow(
    private val source: Flow<String>,
    private val prefix: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // For source "root/" and prefix "x", this emits "root/x.svg".
        source.collect { logoPath ->
            collector.emit("$logoPath$prefix.svg")
        }
    }
}
