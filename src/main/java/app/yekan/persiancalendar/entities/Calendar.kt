/*
 * Maps each calendar to the date class that builds its dates, from year, month and day or from a
 * Julian day number, and to that calendar's month lengths. Month stepping converts a day into this
 * calendar first, then counts whole months.
 */
package app.yekan.persiancalendar.entities

import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.calendar.PersianDate

/** The calendars the app shows dates in. */
enum class Calendar {
    SHAMSI, GREGORIAN;

    fun createDate(year: Int, month: Int, day: Int): AbstractDate = when (this) {
        SHAMSI -> PersianDate(year, month, day)
        GREGORIAN -> CivilDate(year, month, day)
    }

    fun createDate(jdn: Long): AbstractDate = when (this) {
        SHAMSI -> PersianDate(jdn)
        GREGORIAN -> CivilDate(jdn)
    }

    fun getYearMonths(year: Int): Int = 12

    fun getMonthLength(year: Int, month: Int): Int = when (this) {
        SHAMSI -> PersianDate.monthLength(year, month)
        GREGORIAN -> CivilDate.monthLength(year, month)
    }

    /** The first day of the month that lies monthsDistance months from the month of jdn. */
    fun getMonthStartFromMonthsDistance(jdn: Jdn, monthsDistance: Int): AbstractDate {
        val date = jdn.on(this)
        // Months counted from year zero. For example, month 1 of 1402 with distance -1 gives
        // 1402*12 + 0 - 1 = 16823. floorDiv then gives year 1401, and floorMod 11 + 1 gives month
        // 12, so the result is 1401/12/1. Plain / and % would go wrong for negative counts.
        val months = date.year * 12 + (date.month - 1) + monthsDistance
        return createDate(Math.floorDiv(months, 12), Math.floorMod(months, 12) + 1, 1)
    }
}
