package app.yekan.ui.chartsample

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

// Axis labels of the sample bar, stacked bar and line charts: an x value is a month's index from
// the start of the year, a y value an amount.

private fun monthLabel(value: Float, lang: String): String {
    val months = if (lang == "fa") {
        arrayOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر")
    } else {
        arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul")
    }
    return months.getOrNull(value.toInt()) ?: ""
}

// From a thousand up the amount is shown in thousands: 1500 reads "1.5K", or "1.5 هزار" in Persian.
private fun amountLabel(value: Float, lang: String): String {
    if (value < 1000f) return value.toInt().toString()
    val thousands = DecimalFormat("0.#").format(value / 1000f)
    return if (lang == "fa") "$thousands هزار" else "${thousands}K"
}

class BarChartXAxisFormatter(private val lang: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = monthLabel(value, lang)
}

class BarChartYAxisFormatter(private val lang: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = amountLabel(value, lang)
}

class StackedBarChartXValueFormatter(private val lang: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = monthLabel(value, lang)
}

class StackedBarChartYValueFormatter(private val lang: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = amountLabel(value, lang)
}

class LineChartXAxisFormatter(private val lang: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = monthLabel(value, lang)
}

class LineChartYAxisFormatter(private val lang: String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = amountLabel(value, lang)
}
