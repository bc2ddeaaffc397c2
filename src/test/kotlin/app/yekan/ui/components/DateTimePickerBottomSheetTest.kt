/*
 * Robolectric Compose checks of DateTimePickerBottomSheet under the US and Persian default
 * locales. pick renders the sheet at a starting time, taps the wheel entry with the given text and
 * presses Confirm. It returns the date, hour and minute the confirm callback got, or null if that
 * callback never ran. restoreLocale puts the original locale back after each test.
 */
package app.yekan.ui.components

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.util.GregorianCalendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Picking a day in the date-time sheet hands back that day at the kept time, in either calendar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateTimePickerBottomSheetTest {
    @get:Rule val compose = createComposeRule()
    private val locale = Locale.getDefault()

    @After fun restoreLocale() = Locale.setDefault(locale)

    private fun pick(initial: GregorianCalendar, wheelText: String): Triple<Long, Int, Int>? {
        var picked: Triple<Long, Int, Int>? = null
        compose.setContent {
            DateTimePickerBottomSheet("Date", initial.timeInMillis, {}) { date, hour, minute -> picked = Triple(date, hour, minute) }
        }
        // The wheel text must match exactly one node on screen; onNodeWithText fails when none or
        // several match.
        compose.onNodeWithText(wheelText).performClick()
        compose.onNodeWithText("Confirm").performClick()
        return picked
    }

    @Test fun gregorianDayIsPicked() {
        Locale.setDefault(Locale.US)
        // GregorianCalendar months count from 0, so this starts at 15 March 2024 10:30 and expects
        // 16 March at the same 10:30.
        val picked = pick(GregorianCalendar(2024, 2, 15, 10, 30), "16")
        assertEquals(Triple(GregorianCalendar(2024, 2, 16, 10, 30).timeInMillis, 10, 30), picked)
    }

    @Test fun shamsiMonthIsPicked() {
        Locale.setDefault(Locale("fa"))
        // 1 Farvardin 1403; picking Ordibehesht gives 1 Ordibehesht 1403, 20 April 2024.
        val picked = pick(GregorianCalendar(2024, 2, 20, 9, 0), "اردیبهشت")
        assertEquals(Triple(GregorianCalendar(2024, 3, 20, 9, 0).timeInMillis, 9, 0), picked)
    }
}
