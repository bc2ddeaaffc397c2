package app.yekan.ui.chartsample

import com.github.mikephil.charting.formatter.ValueFormatter

// Custom formatter for current data set values
class RadarChartCurrentFormatter : ValueFormatter() {
    /**
     * Truncates toward zero, so 74.9 shows "74%".
     */
    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()}%"
    }
}
