package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Banks version from preferences. */
class BanksVersionFlow(
    private val source: Flow<Preferences>,
) : Flow<Int> {
    /**
     * Each collection wraps the source in a new collector, so every collector gets one Int per
     * Preferences snapshot, with no deduplication.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            BanksVersionCollector(collector),
        )
    }
}
