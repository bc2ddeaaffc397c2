package app.yekan.persiancalendar.common

import android.view.View
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.global.yearMonthNameOfDate
import app.yekan.persiancalendar.utils.performHapticFeedbackVirtualKey
import java.util.GregorianCalendar

// The date picker's wheel callbacks: each picks a day, month or year of date and passes the day
// on, clamping the other fields to what the new month or year holds.

/** Picks day value of date's month. */
fun selectByPickerValue(date: AbstractDate, calendar: Calendar, onSelected: (Jdn) -> Unit, view: View, value: Int) {
    onSelected(Jdn(calendar, date.year, date.month, value))
    performHapticFeedbackVirtualKey(view)
}

/** Picks month value of date's year. */
fun changeByPickerValue(date: AbstractDate, calendar: Calendar, onSelected: (Jdn) -> Unit, view: View, value: Int) {
    val day = date.dayOfMonth.coerceIn(1, calendar.getMonthLength(date.year, value))
    onSelected(Jdn(calendar, date.year, value, day))
    performHapticFeedbackVirtualKey(view)
}

/** Picks year value. */
fun updateByPickerValue(date: AbstractDate, calendar: Calendar, onSelected: (Jdn) -> Unit, view: View, value: Int) {
    val month = date.month.coerceIn(1, calendar.getYearMonths(value))
    val day = date.dayOfMonth.coerceIn(1, calendar.getMonthLength(value, month))
    onSelected(Jdn(calendar, value, month, day))
    performHapticFeedbackVirtualKey(view)
}

/**
 * The day, month and year wheels of calendar over value, in the row they fill; the year wheel runs
 * yearSpan years either side. A change keeps value's time of day. Returns the date shown.
 */
@Composable
fun RowScope.DatePickerRowContent(calendar: Calendar, value: Long, onValueChange: (Long) -> Unit, yearSpan: Int): AbstractDate {
    val time = GregorianCalendar().apply { timeInMillis = value }
    val date = Jdn(time).on(calendar)
    val view = LocalView.current
    val onSelected = { jdn: Jdn ->
        val day = jdn.toGregorianCalendar()
        day.set(java.util.Calendar.HOUR_OF_DAY, time.get(java.util.Calendar.HOUR_OF_DAY))
        day.set(java.util.Calendar.MINUTE, time.get(java.util.Calendar.MINUTE))
        onValueChange(day.timeInMillis)
    }
    NumberPicker(
        Modifier.weight(1f),
        range = 1..calendar.getMonthLength(date.year, date.month), value = date.dayOfMonth, view = view,
        onValueChange = { DatePickerDayCallback(onSelected, calendar, date, view, 3).invoke(it) },
    )
    NumberPicker(
        Modifier.weight(1f),
        label = { yearMonthNameOfDate(date)[it - 1] },
        range = 1..calendar.getYearMonths(date.year), value = date.month, view = view,
        onValueChange = { DatePickerDayCallback(onSelected, calendar, date, view, 4).invoke(it) },
    )
    NumberPicker(
        Modifier.weight(1f),
        range = date.year - yearSpan..date.year + yearSpan, value = date.year, view = view,
        onValueChange = { DatePickerDayCallback(onSelected, calendar, date, view, 5).invoke(it) },
    )
    return date
}
