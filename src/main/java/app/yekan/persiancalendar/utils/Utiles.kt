package app.yekan.persiancalendar.utils

import android.content.res.Resources
import android.database.Cursor
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.yekan.persiancalendar.entities.Jdn
import java.util.GregorianCalendar
import java.util.Locale

/** The text with its digits written in Persian when isPersian is set. */
fun formatCalendarText(text: String, isPersian: Boolean): String =
    if (isPersian) text.map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("") else text

/** Whether the resources are Persian ones. */
fun Resources.isPersian(): Boolean = configuration.locales[0].language == "fa"

/** The number written with Persian digits. */
fun formatNumber(number: Int): String = formatCalendarText(number.toString(), true)

/** The number in the digits of the app language. */
fun formatCalendarNumber(number: Int): String =
    formatCalendarText(number.toString(), Locale.getDefault().language == "fa")

fun formatIntValue(number: Int): String = formatCalendarNumber(number)

fun throwableToMessage(throwable: Throwable): String = throwable.message ?: throwable.toString()

/** Orders pairs by their first value, then by their second. */
fun comparePairs(a: Pair<Int, Int>, b: Pair<Int, Int>): Int = compareValuesBy(a, b, { it.first }, { it.second })

fun updateJdnState(state: MutableState<Jdn?>, value: Jdn?) {
    state.value = value
}

fun setIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

fun updateIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

fun performHapticFeedbackVirtualKey(view: View) {
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

/** The day of a millisecond time as year/month/day: Shamsi with Persian digits in Persian, else Gregorian. */
fun formatDateForLanguageChip(timeMillis: Long): String = formatDay(timeMillis, Locale.getDefault().language == "fa")

/** The day of a millisecond time as year/month/day: Shamsi with Persian digits when isPersian, else Gregorian. */
fun formatDay(timeMillis: Long, isPersian: Boolean): String {
    val jdn = Jdn(GregorianCalendar().apply { timeInMillis = timeMillis })
    val date = if (isPersian) jdn.toPersianDate() else jdn.toCivilDate()
    return formatCalendarText(String.format(Locale.US, "%d/%02d/%02d", date.year, date.month, date.dayOfMonth), isPersian)
}

/** The current row of a calendar provider's events cursor: each column's name to its value. */
fun readEventRow(cursor: Cursor): Map<String, String?> =
    cursor.columnNames.associateWith { cursor.getString(cursor.getColumnIndex(it)) }

/** The current row of a calendar provider's calendars cursor, read as readEventRow reads an event. */
fun readCalendarRow(cursor: Cursor): Map<String, String?> = readEventRow(cursor)

/** [number] in the digits of the app language, read in composition. */
@androidx.compose.runtime.Composable
fun restartIntContent(number: Int): String = formatCalendarNumber(number)

/** [number] as a label, in Persian digits, read in composition. */
@androidx.compose.runtime.Composable
fun restartIntLabel(number: Int): String = formatNumber(number)
