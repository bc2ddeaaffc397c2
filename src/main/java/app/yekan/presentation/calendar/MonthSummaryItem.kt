/*
 * Shows a summary of the selected day, built by buildDaySummary from the selected date, the
 * calendar and the title.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn

internal class MonthSummaryItem(
                       val calendar: Calendar,
                       val title: String,
                       val selectedDate: MutableState<Jdn>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The summary is rebuilt on every recomposition, and reading selectedDate.value makes a
        // new selection trigger one.
        SelectedDaySummary(
            buildDaySummary(
                selectedDate.value,
                calendar,
                title,
            ),
        )
    }
}
