package app.yekan.presentation.transactionpage

import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.entities.Jdn

import java.util.Calendar

/**
 * Returns the current Persian month as a zero-based index (0..11) to match tab indexing; any
 * conversion failure yields 0.
 */
fun getCurrentPersianMonth(): Int {
    return try {
        val gregorian = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so one is added to give CivilDate a 1..12 month.
        val civilDate = CivilDate(
            gregorian.get(Calendar.YEAR),
            gregorian.get(Calendar.MONTH) + 1,
            gregorian.get(Calendar.DAY_OF_MONTH)
        )
        val persianDate = Jdn(civilDate).toPersianDate()
        persianDate.month - 1
    } catch (e: Exception) {
        0
    }
}

/**
 * Returns the current Persian year, falling back to the fixed year 1403 if conversion throws.
 */
fun getCurrentPersianYear(): Int {
    return try {
        val gregorian = Calendar.getInstance()
        val civilDate = CivilDate(
            gregorian.get(Calendar.YEAR),
            gregorian.get(Calendar.MONTH) + 1,
            gregorian.get(Calendar.DAY_OF_MONTH)
        )
        val persianDate = Jdn(civilDate).toPersianDate()
        persianDate.year
    } catch (e: Exception) {
        1403
    }
}
