/*
 * Emits whether the share-app prompt was dismissed, once for each upstream preferences snapshot.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsShareAppPromptDismissedFlow(
    val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Treats an unset key as not dismissed and emits false.
        upstream.collect { prefs ->
            collector.emit(prefs[UserPreferences.shareAppPromptDismissed] ?: false)
        }
    }
}
