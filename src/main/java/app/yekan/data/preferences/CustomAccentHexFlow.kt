/*
 * Turns a preferences flow into a nullable string flow by collecting the source through a
 * CustomAccentHexCollector wrapped around the caller's collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Custom accent hex from preferences. */
class CustomAccentHexFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(
            CustomAccentHexCollector(collector),
        )
    }
}
