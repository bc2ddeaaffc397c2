package app.yekan.persiancalendar

import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.calendar.PersianDate
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import org.junit.Assert.assertEquals
import org.junit.Test

/** Persian and Gregorian dates convert both ways through the Julian day number. */
class JdnTest {
    @Test fun persianAndGregorianConvertBothWays() {
        // 1403 is a leap year: Esfand 30 is 2025-03-20, and the next day is Nowruz 1404.
        assertEquals(CivilDate(2025, 3, 20), Jdn(PersianDate(1403, 12, 30)).toCivilDate())
        assertEquals(PersianDate(1403, 12, 30), Jdn(CivilDate(2025, 3, 20)).toPersianDate())
        assertEquals(PersianDate(1404, 1, 1), Jdn(CivilDate(2025, 3, 21)).toPersianDate())
        assertEquals(PersianDate(1357, 11, 22), Jdn(Calendar.GREGORIAN, 1979, 2, 11).on(Calendar.SHAMSI))
        assertEquals(30, Calendar.SHAMSI.getMonthLength(1403, 12))
        assertEquals(29, Calendar.SHAMSI.getMonthLength(1404, 12))
    }
}
