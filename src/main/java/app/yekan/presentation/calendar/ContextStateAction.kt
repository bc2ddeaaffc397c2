package app.yekan.presentation.calendar

import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.data.preferences.FinancialCalendarPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The calendar settings sheet's switch (kind 1: the financial focus, the one there is): shows the
 * new value at once and keeps it in the calendar's preferences.
 */
class ContextStateAction(
    private val context: Context,
    private val state: MutableState<Boolean>,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
        CoroutineScope(Dispatchers.IO).launch { FinancialCalendarPreferences(context).setFinancialFocus(checked) }
    }
}
