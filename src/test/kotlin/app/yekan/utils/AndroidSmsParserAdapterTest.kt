package app.yekan.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixdara.smsparser.SmsTransactionType
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Bank messages parse, with the bundled config, to their amount and direction. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidSmsParserAdapterTest {
    private val adapter = AndroidSmsParserAdapter(ApplicationProvider.getApplicationContext())

    @Test fun bankMessagesParseToAmountAndDirection() {
        val persian = adapter.parse("بانک نمونه\nواریز: ۱,۲۵۰,۰۰۰ ریال\nمانده: 8,400,000\n14:05\n1403.12.30", "9820")!!
        assertEquals(1_250_000.0, persian.amount, 0.0)
        assertEquals(SmsTransactionType.INCOME, persian.type)
        // The time and the Shamsi date 1403/12/30 under it give 2025-03-20 14:05.
        assertEquals(GregorianCalendar(2025, 2, 20, 14, 5).timeInMillis, persian.timestamp)

        val english = adapter.parse("Sample Bank: Purchase of 350,000 Rials from card 6037. Balance: 2,000,000", null)!!
        assertEquals(350_000.0, english.amount, 0.0)
        assertEquals(SmsTransactionType.EXPENSE, english.type)
        // A time with no date is the last such time, never one well to come (two hours from now was yesterday's).
        val later = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
        val timeOnly = adapter.parse("Purchase of 350,000 Rials. %02d:%02d".format(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE)), null)!!
        assertTrue(timeOnly.timestamp!! <= System.currentTimeMillis())

        assertNull(adapter.parse("رمز پویا: 123456", null))
    }
}
