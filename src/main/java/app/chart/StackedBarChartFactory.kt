/*
 * Builds a sample stacked bar chart with MPAndroidChart each time it is invoked with a Context.
 * Each call creates a new BarChart and fills it with six fixed bars of four stacked segments. It
 * then styles the values, axes, legend and background from the constructor settings. `language`
 * set to "fa" picks the Persian labels and is also passed to both axis formatters. `darkMode`
 * picks the palette, and `textColor` is shared by values, axes and legend.
 */
package app.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface

import app.yekan.ui.chartsample.StackedBarChartXValueFormatter
import app.yekan.ui.chartsample.StackedBarChartYValueFormatter

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * Implementing Function1 lets an instance be passed wherever a (Context) -> BarChart function is
 * expected.
 */
class StackedBarChartFactory(
    val language: String,
    val backgroundColor: Int,
    val darkMode: Boolean,
    val textColor: Int,
    val axisTypeface: Typeface,
    val legendTypeface: Typeface
) : Function1<Context, BarChart> {

    override fun invoke(context: Context): BarChart = BarChart(context).apply {
        // داده‌های نمونه برای چارت
        val entries = listOf(
            BarEntry(0f, floatArrayOf(400f, 300f, 200f, 100f)),
            BarEntry(1f, floatArrayOf(500f, 250f, 150f, 100f)),
            BarEntry(2f, floatArrayOf(350f, 350f, 200f, 100f)),
            BarEntry(3f, floatArrayOf(600f, 200f, 150f, 50f)),
            BarEntry(4f, floatArrayOf(450f, 300f, 200f, 50f)),
            BarEntry(5f, floatArrayOf(550f, 250f, 150f, 50f))
        )
        val dataSet = BarDataSet(entries, if (language == "fa") "تقسیم\u200cبندی هزینه\u200cها" else "Expense Breakdown").apply {
            // Segment i of every entry's float array is drawn with colors[i], so the list needs
            // one color per stack value.
            colors = listOf(
                Color.parseColor(if (darkMode) "#42A5F5" else "#2196F3"),
                Color.parseColor(if (darkMode) "#66BB6A" else "#4CAF50"),
                Color.parseColor(if (darkMode) "#FFAB40" else "#FF9800"),
                Color.parseColor(if (darkMode) "#EF5350" else "#F44336")
            )
            setValueTextColor(this@StackedBarChartFactory.textColor)
            valueTextSize = 10f
            setDrawValues(true)
            // Labels follow the same order as the stack values and colors, giving the legend one
            // entry per segment.
            stackLabels = if (language == "fa") {
                arrayOf("خوراک", "حمل\u200cونقل", "سرگرمی", "سایر")
            } else {
                arrayOf("Food", "Transport", "Entertainment", "Other")
            }
        }
        val data = BarData(dataSet).apply {
            // With x positions one unit apart, a width of 0.6 leaves a 0.4 gap between bars.
            barWidth = 0.6f
        }

        this.data = data
        description.isEnabled = false
        setTouchEnabled(true)
        isDragEnabled = true
        setScaleEnabled(true)

        // محور X
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            // The qualified name is needed because XAxis has its own textColor, which an
            // unqualified name would refer to.
            this.textColor = this@StackedBarChartFactory.textColor
            textSize = 12f
            typeface = axisTypeface
            valueFormatter = StackedBarChartXValueFormatter(language)
        }

        // محور Y
        axisLeft.apply {
            setDrawGridLines(true)
            gridColor = Color.parseColor(if (darkMode) "#424242" else "#E0E0E0")
            this.textColor = this@StackedBarChartFactory.textColor
            textSize = 11f
            typeface = axisTypeface
            // Pinning zero keeps every stack starting at the base. The tallest, x=3, sums
            // 600+200+150+50=1000.
            axisMinimum = 0f
            valueFormatter = StackedBarChartYValueFormatter(language)
        }
        axisRight.isEnabled = false

        // راهنما
        legend.apply {
            isEnabled = true
            this.textColor = this@StackedBarChartFactory.textColor
            textSize = 13f
            typeface = legendTypeface
        }

        // تنظیم پس‌زمینه
        setBackgroundColor(backgroundColor)

        // انیمیشن
        animateY(1200)
        // Requests a redraw so the data and styling set above are shown.
        invalidate()
    }
}
