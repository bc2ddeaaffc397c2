package app.yekan.ui.chartsample

import com.github.mikephil.charting.formatter.ValueFormatter

// Custom formatter for previous data set values
class RadarChartPreviousFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()}%"
    }
}
