package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.financialCalendarDataStore by preferencesDataStore(name = "financial_calendar_preferences")

/**
 * The financial calendar's own settings: its financial focus, with which the month grid marks only
 * the days of transactions and obligations, not those of reminders and goal deadlines.
 */
class FinancialCalendarPreferences(context: Context) {
    private val dataStore = context.applicationContext.financialCalendarDataStore

    val financialFocus: Flow<Boolean> = dataStore.data.map { it[FINANCIAL_FOCUS] ?: false }

    suspend fun setFinancialFocus(enabled: Boolean) {
        dataStore.edit { it[FINANCIAL_FOCUS] = enabled }
    }

    private companion object {
        val FINANCIAL_FOCUS = booleanPreferencesKey("financial_focus")
    }
}
