/*
 * Derives the logged-in state from the stored auth token for every upstream preferences snapshot.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsLoggedInFlow(
    val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing token and an empty token both emit false.
        upstream.collect { prefs ->
            collector.emit(!prefs[UserPreferences.authToken].isNullOrEmpty())
        }
    }
}
