package app.yekan.persiancalendar.entities

import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.calendar.PersianDate
import java.util.GregorianCalendar

/** A day, as its Julian day number; every calendar's date converts through it. */
data class Jdn(val value: Long) {
    constructor(date: AbstractDate) : this(date.toJdn())

    constructor(calendar: Calendar, year: Int, month: Int, day: Int) : this(calendar.createDate(year, month, day))

    /** The day of a Gregorian calendar's time, in its time zone. */
    constructor(time: java.util.Calendar) : this(
        CivilDate(time.get(java.util.Calendar.YEAR), time.get(java.util.Calendar.MONTH) + 1, time.get(java.util.Calendar.DAY_OF_MONTH))
    )

    fun on(calendar: Calendar): AbstractDate = calendar.createDate(value)

    fun toPersianDate() = PersianDate(value)

    fun toCivilDate() = CivilDate(value)

    /** Midnight of this day in the device time zone. */
    fun toGregorianCalendar(): GregorianCalendar {
        val date = toCivilDate()
        return GregorianCalendar(date.year, date.month - 1, date.dayOfMonth)
    }

    companion object {
        fun today() = Jdn(GregorianCalendar())
    }
}
