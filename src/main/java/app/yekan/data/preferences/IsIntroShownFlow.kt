/*
 * Turns each upstream preferences snapshot into whether the intro has been shown.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsIntroShownFlow(
    val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collector starts its own upstream collection, and a missing key yields false.
        upstream.collect { prefs ->
            collector.emit(prefs[UserPreferences.introShown] ?: false)
        }
    }
}
