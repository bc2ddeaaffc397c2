package app.yekan.persiancalendar.calendar

/** A date in one calendar; every calendar maps its dates to and from a Julian day number. */
abstract class AbstractDate(val year: Int, val month: Int, val dayOfMonth: Int) {
    abstract fun toJdn(): Long

    override fun equals(other: Any?) = other is AbstractDate && other.javaClass == javaClass &&
        other.year == year && other.month == month && other.dayOfMonth == dayOfMonth

    override fun hashCode() = (year * 12 + month) * 31 + dayOfMonth

    override fun toString() = "$year/$month/$dayOfMonth"
}
