package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Currencies version from preferences. */
class CurrenciesVersionFlow(
    private val source: Flow<Preferences>,
) : Flow<Int> {
    /**
     * Each collection wraps the source in a new collector, emitting one Int per snapshot without
     * deduplication.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            CurrenciesVersionCollector(collector),
        )
    }
}
