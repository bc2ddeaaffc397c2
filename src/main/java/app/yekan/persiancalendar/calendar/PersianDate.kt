package app.yekan.persiancalendar.calendar

/**
 * A date of the Persian solar (Shamsi) calendar, by the 33-year arithmetic cycle: a year is leap
 * when its remainder by 33 is one of 1, 5, 9, 13, 17, 22, 26, 30. The first six months have 31
 * days, the next five 30, and Esfand 29, or 30 in a leap year.
 */
class PersianDate(year: Int, month: Int, dayOfMonth: Int) : AbstractDate(year, month, dayOfMonth) {

    private constructor(parts: IntArray) : this(parts[0], parts[1], parts[2])

    constructor(jdn: Long) : this(fromJdn(jdn))

    override fun toJdn(): Long = EPOCH + daysBeforeYear(year) + daysBeforeMonth(month) + dayOfMonth - 1

    companion object {
        // Julian day number of 1 Farvardin 1 under this cycle (1403/1/1 is 2024-03-20).
        private const val EPOCH = 1948320L
        private val LEAP_REMAINDERS = intArrayOf(1, 5, 9, 13, 17, 22, 26, 30)

        fun isLeapYear(year: Int) = Math.floorMod(year, 33) in LEAP_REMAINDERS

        fun monthLength(year: Int, month: Int) = when {
            month <= 6 -> 31
            month <= 11 -> 30
            isLeapYear(year) -> 30
            else -> 29
        }

        private fun daysBeforeMonth(month: Int) = if (month <= 7) (month - 1) * 31 else 186 + (month - 7) * 30

        // Days from 1 Farvardin 1 to 1 Farvardin of year.
        private fun daysBeforeYear(year: Int): Long {
            val past = year - 1L
            val cycles = Math.floorDiv(past, 33L)
            val rest = Math.floorMod(past, 33L)
            return 365 * past + 8 * cycles + LEAP_REMAINDERS.count { it <= rest }
        }

        private fun fromJdn(jdn: Long): IntArray {
            val days = jdn - EPOCH
            var year = (Math.floorDiv(days * 33, 12053L) + 1).toInt()
            while (daysBeforeYear(year + 1) <= days) year++
            while (daysBeforeYear(year) > days) year--
            val dayOfYear = (days - daysBeforeYear(year)).toInt()
            return if (dayOfYear < 186) intArrayOf(year, dayOfYear / 31 + 1, dayOfYear % 31 + 1)
            else intArrayOf(year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1)
        }
    }
}
