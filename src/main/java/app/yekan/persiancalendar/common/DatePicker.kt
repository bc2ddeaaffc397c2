package app.yekan.persiancalendar.common

import android.view.View
import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.utils.performHapticFeedbackVirtualKey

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
