/*
 * Identifies one month of a calendar, and firstDay builds a new Jdn for its first day on every
 * read.
 */
package app.yekan.presentation.calendar

import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn

data class DisplayMonth(val calendar: Calendar, val year: Int, val month: Int) {
    val firstDay: Jdn get() = Jdn(calendar, year, month, 1)
}
