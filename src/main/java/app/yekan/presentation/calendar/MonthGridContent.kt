/*
 * Collects one month grid's inputs from the shared calendar UI state and passes them, with two
 * remembered callbacks, to MonthGrid. Every value is read from State during composition, so a new
 * selected date, new calendar data or a flipped details toggle recomposes the grid. Only the
 * transaction list is filtered: transfers are dropped.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.yekan.data.models.TransactionType
import app.yekan.persiancalendar.entities.Jdn

internal class MonthGridContent(
                       val selectedDate: MutableState<Jdn>,
                       val isExpanded: Boolean,
                       val onDayClick: (Any?) -> Unit,
                       val uiState: State<FinancialCalendarUiState>,
                       val showDetails: MutableState<Boolean>) {
    @Composable
    operator fun invoke(month: DisplayMonth) {
        val jdn = selectedDate.value
        val list = uiState.value.calendarData.transactions.filter { it.type != TransactionType.TRANSFER }
        val dailyAmounts = uiState.value.calendarData.dailyAmounts
        val dailyCheques = uiState.value.calendarData.dailyCheques
        val mainActivitySummaries = uiState.value.calendarData.mainActivitySummaries
        val showDetails = showDetails.value
        MonthGrid(
            month,
            jdn,
            list,
            dailyAmounts,
            dailyCheques,
            mainActivitySummaries,
            showDetails,
            remember(selectedDate) {
                CalendarCallback(selectedDate as MutableState<Any>, 0)
            },
            remember(selectedDate, isExpanded, onDayClick) {
                androidx.navigation.compose.a_2(isExpanded, onDayClick, selectedDate, 1)
            },
        )
    }
}
