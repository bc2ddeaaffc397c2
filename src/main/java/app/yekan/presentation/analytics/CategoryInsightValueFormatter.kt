package app.yekan.presentation.analytics

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/** Shows a slice's share (the chart uses percent values) with one decimal, e.g. "12.5%". */
class CategoryInsightValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = String.format(Locale.US, "%.1f%%", value)
}
