/*
 * Formats a chart amount as a whole number after scaling the float by 1000, shortening millions
 * and thousands with a suffix that depends on whether the language is "fa".
 */
package app.yekan.presentation.analytics

import com.github.mikephil.charting.formatter.ValueFormatter

class TrendAmountValueFormatter(private val language: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val n = (value * 1000).toLong()
        return if (language == "fa") {
            when {
                // Integer division drops the remainder: value 2.5f gives n 2500 and shows "2 K",
                // while 2500f gives 2500000 and shows "2 M".
                n >= 1000000 -> "${n / 1000000}م "
                n >= 1000 -> "${n / 1000} ه "
                else -> n.toString()
            }
        } else {
            when {
                n >= 1000000 -> "${n / 1000000} M"
                n >= 1000 -> "${n / 1000} K"
                else -> n.toString()
            }
        }
    }
}
