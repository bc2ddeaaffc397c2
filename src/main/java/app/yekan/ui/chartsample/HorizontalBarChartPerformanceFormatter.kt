/*
 * Shows a bar value as a whole percent, dropping the fraction: 87.9 becomes "87%".
 */
package app.yekan.ui.chartsample

import com.github.mikephil.charting.formatter.ValueFormatter

    // Custom formatter for performance percentage
class HorizontalBarChartPerformanceFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()}%"
    }
}
