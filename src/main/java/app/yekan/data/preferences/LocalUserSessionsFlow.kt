package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.data.models.LocalUserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the list of locally-persisted user sessions, most-recently-used
 * first. The currently-active account, if present, is sorted first.
 */
class LocalUserSessionsFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences,
) : Flow<List<LocalUserSession>> {
    /**
     * Ordering is done per snapshot inside the collector, so every preferences change re-reads and
     * re-sorts the whole list.
     */
    override suspend fun collect(collector: FlowCollector<List<LocalUserSession>>) {
        upstream.collect(LocalUserSessionsFlowCollector(collector, userPreferences))
    }
}
