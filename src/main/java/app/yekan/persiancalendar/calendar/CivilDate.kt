/*
 * Converts proleptic Gregorian dates to and from Julian day numbers in integer arithmetic. The
 * public JDN constructor hands fromJdn's year, month and day triple to the private array
 * constructor.
 */
package app.yekan.persiancalendar.calendar

/** A date of the proleptic Gregorian calendar. */
class CivilDate(year: Int, month: Int, dayOfMonth: Int) : AbstractDate(year, month, dayOfMonth) {

    private constructor(parts: IntArray) : this(parts[0], parts[1], parts[2])

    constructor(jdn: Long) : this(fromJdn(jdn))

    // Fliegel–Van Flandern day count.
    override fun toJdn(): Long {
        // a is 1 only for January and February, so the count starts years in March and the leap
        // day falls last; month 1 gives a = 1 and m = 10.
        val a = (14 - month) / 12
        val y = year + 4800L - a
        val m = month + 12 * a - 3
        // For 2024-03-20, a = 0, y = 6824 and m = 0, which gives 20 + 0 + 2490760 + 1706 − 68 + 17
        // − 32045 = 2460390.
        return dayOfMonth + (153 * m + 2) / 5 + 365 * y + Math.floorDiv(y, 4) -
            Math.floorDiv(y, 100) + Math.floorDiv(y, 400) - 32045
    }

    companion object {
        fun isLeapYear(year: Int) = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)

        fun monthLength(year: Int, month: Int) = when (month) {
            2 -> if (isLeapYear(year)) 29 else 28
            4, 6, 9, 11 -> 30
            else -> 31
        }

        // Richards' inverse of the Fliegel–Van Flandern day count above.
        private fun fromJdn(jdn: Long): IntArray {
            val a = jdn + 32044
            val b = Math.floorDiv(4 * a + 3, 146097)
            val c = a - Math.floorDiv(146097 * b, 4)
            val d = (4 * c + 3) / 1461
            val e = c - 1461 * d / 4
            val m = (5 * e + 2) / 153
            val day = e - (153 * m + 2) / 5 + 1
            // m / 10 is 1 only for m of 10 or 11, which turns March-based months back into January
            // and February of the next year.
            val month = m + 3 - 12 * (m / 10)
            val year = 100 * b + d - 4800 + m / 10
            return intArrayOf(year.toInt(), month.toInt(), day.toInt())
        }
    }
}
