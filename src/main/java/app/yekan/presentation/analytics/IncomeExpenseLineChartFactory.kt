/*
 * Builds an MPAndroidChart line chart that shows daily income and expense trends. Each
 * DailyTrendData item becomes one x position, set by its index in the list. The income and expense
 * series are both divided by 1000 and share those x positions. The bottom axis gets date labels
 * from TrendDateValueFormatter, and the left axis gets amount labels from
 * TrendAmountValueFormatter. The chart is zoomable and scrolls so that the latest 15 points are in
 * view.
 */
package app.yekan.presentation.analytics

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/**
 * Factory class for creating the income/expense trend LineChart
 */
class IncomeExpenseLineChartFactory(
    private val data: List<DailyTrendData>,
    private val language: String,
    private val backgroundColor: Int,
    private val isDarkTheme: Boolean,
    private val textColor: Int,
    private val vazirTypeface: Typeface,
    private val vazirMediumTypeface: Typeface
) : Function1<Context, LineChart> {
    override fun invoke(context: Context): LineChart {
        val chart = LineChart(context)
        
        // Create income data entries
        val incomeEntries = data.mapIndexed { index, item ->
            Entry(index.toFloat(), (item.income / 1000).toFloat())
        }
        
        // Both series use the same index, so their points line up. Dividing by 1000 plots amounts
        // in thousands: an expense of 2,500,000 is plotted at 2500.
        val expenseEntries = data.mapIndexed { index, item ->
            Entry(index.toFloat(), (item.expense / 1000).toFloat())
        }
        
        // Create datasets with theme-aware colors
        val incomeDataSet = LineDataSet(incomeEntries, if (language == "fa") "درآمد" else "Income").apply {
            // Light #4CAF50 | dark #66BB6A
            color = if (isDarkTheme) Color.parseColor("#66BB6A") else Color.parseColor("#4CAF50")
            // Inside apply, color is the value set just above, so the circles match the line for
            // the current theme.
            setCircleColor(color)
            lineWidth = 2f
            circleRadius = 4f
            circleHoleRadius = 2f
            valueTextColor = textColor
            valueTextSize = 9f
            setDrawValues(false)
            // Only income is filled under its line. The expense line is drawn without a fill so
            // the two do not cover each other.
            setDrawFilled(true)
            // Light #E8F5E8 fill | dark #2E7D32 fill
            fillColor = Color.parseColor(if (isDarkTheme) "#2E7D32" else "#E8F5E8")
            // Light 60 alpha | dark 40 alpha
            fillAlpha = if (isDarkTheme) 40 else 60
            // LINEAR draws straight segments between the points, with no smoothing.
            mode = LineDataSet.Mode.LINEAR
        }
        
        val expenseDataSet = LineDataSet(expenseEntries, if (language == "fa") "هزینه" else "Expense").apply {
            // Light #F44336 | dark #EF5350
            color = if (isDarkTheme) Color.parseColor("#EF5350") else Color.parseColor("#F44336")
            setCircleColor(color)
            lineWidth = 2f
            circleRadius = 4f
            circleHoleRadius = 2f
            valueTextColor = textColor
            valueTextSize = 9f
            setDrawValues(false)
            setDrawFilled(false)
            mode = LineDataSet.Mode.LINEAR
        }
        
        // Create line data
        val lineData = LineData(incomeDataSet, expenseDataSet)
        
        // Configure chart
        chart.data = lineData
        chart.description.isEnabled = false
        // Touch, drag and pinch zoom let the user scroll beyond the 15-point window set below.
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        
        // X-Axis configuration
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.gridColor = if (isDarkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
        xAxis.textColor = textColor
        xAxis.textSize = 11f
        xAxis.typeface = vazirTypeface
        // A granularity of 1 keeps the x labels on whole indices, so the date formatter receives
        // positions that match list entries.
        xAxis.granularity = 1f
        xAxis.labelCount = 8
        xAxis.valueFormatter = TrendDateValueFormatter(data, language)
        xAxis.axisMinimum = 0f
        // The axis spans indices 0 to size-1. A single data point gives a minimum and maximum of
        // 0.
        xAxis.axisMaximum = (data.size - 1).toFloat()
        xAxis.setAvoidFirstLastClipping(true)
        
        // Y-Axis configuration
        val leftAxis: YAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = if (isDarkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
        leftAxis.textColor = textColor
        leftAxis.textSize = 10f
        leftAxis.typeface = vazirTypeface
        // The y axis starts at zero, so a small amount is never drawn near the bottom of a shifted
        // scale.
        leftAxis.axisMinimum = 0f
        leftAxis.valueFormatter = TrendAmountValueFormatter(language)
        
        val rightAxis = chart.axisRight
        // Only the left axis shows amounts, so the right one is hidden.
        rightAxis.isEnabled = false
        
        // Legend configuration
        val legend = chart.legend
        legend.isEnabled = true
        legend.textColor = textColor
        legend.textSize = 11f
        legend.typeface = vazirMediumTypeface
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        
        // Chart styling
        chart.setVisibleXRangeMaximum(15f) // Show max 15 data points
        // This needs the data and the visible range set first. With 40 points the view moves to x
        // = 25, which shows indices 25 to 39. With 10 points it stays at 0.
        chart.moveViewToX(maxOf(0, data.size - 15).toFloat()) // Scroll to the latest data
        chart.setExtraOffsets(0f, 5f, 5f, 5f)
        chart.setBackgroundColor(backgroundColor)
        chart.animateX(1000)
        
        // invalidate() redraws the view with all the settings above.
        chart.invalidate()
        return chart
    }
}
