/*
 * Keeps the order and on/off state of the home screen widgets in a preferences DataStore and
 * publishes them as a flow of configs. Reading splits the stored comma-joined order into types and
 * adds any types that are missing, so the list always covers every default type. Writes go through
 * saveUnlocked, which fills in missing defaults and stores the order string and the disabled set
 * together. Both save and setEnabled hold one mutex, so a setEnabled read and write cannot
 * interleave with another write from this instance.
 */
package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class HomeWidgetPreferences @Inject constructor(@ApplicationContext context: Context) {
    private val dataStore = context.homeWidgetDataStore
    private val mutex = Mutex()

    /**
     * Example: stored "BLOG,FOO,WALLET_OVERVIEW" parses to BLOG, WALLET_OVERVIEW; the calendar is
     * appended, and the remaining defaults follow. With no stored key the list is just the default
     * order.
     */
    val widgetConfigsFlow: Flow<List<HomeWidgetConfig>> =
        dataStore.data.map { preferences ->
            val storedOrder = preferences[widgetOrderKey]
                ?.split(",")
                ?.mapNotNull { value -> runCatching { HomeWidgetType.valueOf(value) }.getOrNull() }
                .orEmpty()
            // The calendar widget is appended for orders stored before it existed
            val orderAfterMigration = if (HomeWidgetType.FINANCIAL_CALENDAR in storedOrder) {
                storedOrder
            } else {
                storedOrder + HomeWidgetType.FINANCIAL_CALENDAR
            }
            // The stored order comes first, then the defaults, and distinct keeps each type's first
            // position. Unknown names in storage were dropped above, and types missing from
            // storage still appear.
            val order = (orderAfterMigration + defaultWidgetConfigs.map { it.type }).distinct()
            // A missing set means every widget is enabled.
            val disabled = preferences[disabledWidgetsKey].orEmpty()
            order.map { HomeWidgetConfig(it, it.name !in disabled) }
        }

    suspend fun save(configs: List<HomeWidgetConfig>) = mutex.withLock {
        saveUnlocked(configs)
    }

    /**
     * Kotlin's Mutex is not reentrant, so setEnabled calls this directly; calling save while
     * already holding the lock would suspend forever.
     */
    private suspend fun saveUnlocked(configs: List<HomeWidgetConfig>) {
        // Missing default types go in front of the given list here, while reading adds them at the
        // end. Example: saving only BLOG disabled stores the five other defaults first, then BLOG,
        // with disabled {BLOG}.
        val normalized = (defaultWidgetConfigs.filterNot { default -> configs.any { it.type == default.type } } + configs)
            .distinctBy { it.type }
        dataStore.edit { preferences ->
            preferences[widgetOrderKey] = normalized.joinToString(",") { it.type.name }
            preferences[disabledWidgetsKey] = normalized
                .filterNot { it.enabled }
                .map { it.type.name }
                .toSet()
        }
    }

    suspend fun setEnabled(type: HomeWidgetType, enabled: Boolean) = mutex.withLock {
        // One snapshot is read under the lock, so the toggle is applied to the latest saved state.
        val current = widgetConfigsFlow.first()
        saveUnlocked(current.map { if (it.type == type) HomeWidgetConfig(type, enabled) else it })
    }

    companion object {
        val widgetOrderKey = stringPreferencesKey("widget_order")
        val disabledWidgetsKey = stringSetPreferencesKey("disabled_widgets")
    }
}
