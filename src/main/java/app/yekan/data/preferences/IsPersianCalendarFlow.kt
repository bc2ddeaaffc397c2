/*
 * Emits whether the Persian calendar is selected, once for each upstream preferences snapshot.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsPersianCalendarFlow(
    val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Unlike the other flags here, an unset key defaults to true.
        upstream.collect { prefs ->
            collector.emit(prefs[UserPreferences.calendarTypePersian] ?: true)
        }
    }
}
