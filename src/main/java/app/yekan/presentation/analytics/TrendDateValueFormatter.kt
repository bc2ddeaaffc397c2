/*
 * Turns an x-axis position into the day-of-month label of the matching trendData entry, so the
 * chart's x values must be list indices. Positions outside the list get an empty label. For "fa"
 * the timestamp's Gregorian date, read in the device's default time zone, goes through a Julian
 * day number to a Persian date. Any other language shows the Gregorian day.
 */
package app.yekan.presentation.analytics

import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.entities.Jdn
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Calendar

class TrendDateValueFormatter(
    private val trendData: List<DailyTrendData>,
    private val language: String,
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // toInt truncates toward zero, so 2.7f labels entry 2, and -0.5f also becomes 0 and passes
        // the range check.
        val index = value.toInt()
        return if (index >= 0 && index < trendData.size) {
            val date = trendData[index].timestamp

            if (language == "fa") {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = date
                // Calendar months are zero-based, so the +1 turns January's 0 into 1 before the
                // civil date is built.
                val jdn =
                    Jdn(
                        CivilDate(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                        ),
                    )
                val persianDate = jdn.toPersianDate()
                persianDate.dayOfMonth.toString()
            } else {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = date
                calendar.get(Calendar.DAY_OF_MONTH).toString()
            }
        } else {
            ""
        }
    }
}
