/*
 * Builds one of four MPAndroidChart views (grouped bar, horizontal bar, line or radar), fills it
 * with fixed sample figures and styles it from the colours, typefaces, theme flag and locale given
 * at construction. A public constructor stores these settings and fixes a chart type.
 * invoke(context) then dispatches on that type to one private builder, which creates the chart,
 * builds its data sets, configures axes, legend and background, and starts an animation. The
 * builders read only the immutable constructor fields, so each call returns a new, independent
 * chart. Labels switch to Persian text only when locale is exactly "fa".
 */
package app.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View

import app.yekan.ui.chartsample.BarChartXAxisFormatter
import app.yekan.ui.chartsample.BarChartYAxisFormatter
import app.yekan.ui.chartsample.HorizontalBarChartLabelFormatter as HorizontalBarChartXAxisFormatter
import app.yekan.ui.chartsample.HorizontalBarChartPerformanceFormatter as HorizontalBarChartYAxisFormatter
import app.yekan.ui.chartsample.HorizontalBarChartPerformanceFormatter as PerformanceDataSetFormatter
import app.yekan.ui.chartsample.LineChartXAxisFormatter
import app.yekan.ui.chartsample.LineChartYAxisFormatter
import app.yekan.ui.chartsample.RadarChartLabelFormatter as RadarChartXAxisFormatter
import app.yekan.ui.chartsample.RadarChartCurrentFormatter as CurrentDataSetFormatter
import app.yekan.ui.chartsample.RadarChartPreviousFormatter as PreviousDataSetFormatter

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry

/**
 * Holds the styling for one chart; every field is read-only, and chartType selects the builder in
 * invoke. Implementing (Context) -> View lets an instance be passed wherever such a function is
 * expected. The primary constructor is private, so the type can be set only through the three
 * secondary constructors below.
 */
class ChartViewFactory private constructor(
    private val chartType: Int,
    private val locale: String,
    private val backgroundColor: Int,
    private val textColor: Int,
    private val accentColor: Int,
    private val typeface: Typeface,
    private val darkTheme: Boolean,
    private val legendTypeface: Typeface
) : (Context) -> View {

    /**
     * Fixes chartType to 1, the horizontal bar chart. The secondary constructors differ only in
     * parameter order, so argument order picks the chart; this one is recognised by darkTheme
     * coming sixth, after typeface.
     */
    constructor(
        locale: String,
        backgroundColor: Int,
        textColor: Int,
        accentColor: Int,
        typeface: Typeface,
        darkTheme: Boolean,
        legendTypeface: Typeface
    ) : this(
        chartType = 1,
        locale = locale,
        backgroundColor = backgroundColor,
        textColor = textColor,
        accentColor = accentColor,
        typeface = typeface,
        darkTheme = darkTheme,
        legendTypeface = legendTypeface
    )

    /**
     * The only constructor that takes the type as an argument: chartStyle is stored unchanged as
     * chartType, which makes it the only way to reach type 0 (bar) or 2 (line). It is recognised
     * by darkTheme in third place and a trailing Int.
     */
    constructor(
        locale: String,
        backgroundColor: Int,
        darkTheme: Boolean,
        textColor: Int,
        accentColor: Int,
        typeface: Typeface,
        legendTypeface: Typeface,
        chartStyle: Int
    ) : this(
        chartType = chartStyle,
        locale = locale,
        backgroundColor = backgroundColor,
        textColor = textColor,
        accentColor = accentColor,
        typeface = typeface,
        darkTheme = darkTheme,
        legendTypeface = legendTypeface
    )

    /**
     * Fixes chartType to 3, the radar chart, and is told apart by darkTheme coming second, right
     * after locale.
     */
    constructor(
        locale: String,
        darkTheme: Boolean,
        backgroundColor: Int,
        textColor: Int,
        accentColor: Int,
        typeface: Typeface,
        legendTypeface: Typeface
    ) : this(
        chartType = 3,
        locale = locale,
        backgroundColor = backgroundColor,
        textColor = textColor,
        accentColor = accentColor,
        typeface = typeface,
        darkTheme = darkTheme,
        legendTypeface = legendTypeface
    )

    /**
     * Builds a new chart on every call and caches nothing, so two calls give two views, each with
     * its own data and animation.
     */
    override fun invoke(context: Context): View {
        // Values outside 0..2, negative ones included, fall through to the radar chart; chartType
        // 7, for example, yields a RadarChart.
        return when (chartType) {
            0 -> createBarChart(context)
            1 -> createHorizontalBarChart(context)
            2 -> createLineChart(context)
            else -> createRadarChart(context)
        }
    }

    /**
     * Three grouped series over six slots. Entries are created at x 0..5, but groupBars below
     * moves them inside their groups, so the x given here only fixes each bar's order within its
     * series.
     */
    private fun createBarChart(context: Context): BarChart {
        val chart = BarChart(context)

        val income1 = BarEntry(0f, 1200f)
        val income2 = BarEntry(1f, 1500f)
        val income3 = BarEntry(2f, 900f)
        val income4 = BarEntry(3f, 2000f)
        val income5 = BarEntry(4f, 1800f)
        val income6 = BarEntry(5f, 2200f)

        // These values form the series labelled as expense, whatever the variable names say.
        val employeeIncome = BarEntry(0f, 800f)
        val freelanceIncome = BarEntry(1f, 1100f)
        val rentalIncome = BarEntry(2f, 700f)
        val investmentIncome = BarEntry(3f, 1600f)
        val businessIncome = BarEntry(4f, 1400f)
        val consultingIncome = BarEntry(5f, 1800f)

        // These are hard-coded rather than derived, yet each equals income minus expense for its
        // slot, e.g. 1200 - 800 = 400 and 900 - 700 = 200. Editing either of the other series
        // leaves them unchanged.
        val savingsRate1 = 400f
        val savingsRate2 = 400f
        val savingsRate3 = 200f
        val savingsRate4 = 400f
        val savingsRate5 = 400f
        val savingsRate6 = 400f

        val savingsEmployee = BarEntry(0f, savingsRate1)
        val savingsFreelance = BarEntry(1f, savingsRate2)
        val savingsRental = BarEntry(2f, savingsRate3)
        val savingsInvestment = BarEntry(3f, savingsRate4)
        val savingsBusiness = BarEntry(4f, savingsRate5)
        val savingsConsulting = BarEntry(5f, savingsRate6)

        // The second argument is the legend text; the Persian label is chosen only for locale
        // "fa".
        val incomeDataSet = BarDataSet(listOf(income1, income2, income3, income4, income5, income6),
            if (locale == "fa") "درآمد" else "Income")
        // The income and expense colours depend only on darkTheme, while savings takes the
        // caller's accentColor.
        incomeDataSet.apply {
            color = if (darkTheme) Color.parseColor("#66BB6A") else Color.parseColor("#4CAF50")
            valueTextColor = textColor
            valueTextSize = 11f
            setDrawValues(true)
        }

        val expenseDataSet = BarDataSet(listOf(employeeIncome, freelanceIncome, rentalIncome,
            investmentIncome, businessIncome, consultingIncome),
            if (locale == "fa") "هزینه" else "Expense")
        expenseDataSet.apply {
            color = if (darkTheme) Color.parseColor("#EF5350") else Color.parseColor("#F44336")
            valueTextColor = textColor
            valueTextSize = 11f
            setDrawValues(true)
        }

        val saving2DataSet = BarDataSet(listOf(savingsEmployee, savingsFreelance, savingsRental,
            savingsInvestment, savingsBusiness, savingsConsulting),
            if (locale == "fa") "پس\u200cانداز" else "Savings")
        saving2DataSet.apply {
            color = accentColor // استفاده از رنگ ثانویه
            valueTextColor = textColor
            valueTextSize = 11f
            setDrawValues(true)
        }

        // The order of the sets here is the order of the bars within each group: income, expense,
        // savings.
        val barData = BarData(incomeDataSet, expenseDataSet, saving2DataSet)
        // barWidth has to be set before groupBars runs, because the group layout uses it. With 3
        // sets, one group is 3 * (0.25 + 0.02) + 0.19 = 1 x unit wide.
        barData.barWidth = 0.25f

        // data must be assigned before groupBars runs, because grouping works on the chart's
        // current data sets and needs them to be set already.
        chart.apply {
            data = barData
            description.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
            setPinchZoom(false)

            // تنظیم گروه بندی
            groupBars(-0.5f, 0.19f, 0.02f)
        }

        // تنظیم محور X
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            textColor = this@ChartViewFactory.textColor
            textSize = 12f
            typeface = this@ChartViewFactory.typeface
            // A granularity of 1 keeps labels on whole slots, so zooming in does not produce
            // labels between groups such as 0.5.
            granularity = 1f
            // Labels stay at their raw x values, which are the middles of the bar groups, each
            // group spanning one slot from x - 0.5 to x + 0.5.
            setCenterAxisLabels(false)
            valueFormatter = BarChartXAxisFormatter(locale)
            // The range -0.5..5.5 is exactly six groups of width 1 starting at the groupBars
            // origin, so no group is cut off and no empty margin is left.
            axisMinimum = -0.5f
            axisMaximum = 5.5f
        }

        // تنظیم محور Y
        chart.axisLeft.apply {
            setDrawGridLines(true)
            gridColor = if (darkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
            textColor = this@ChartViewFactory.textColor
            textSize = 11f
            typeface = this@ChartViewFactory.typeface
            // Bars start from zero rather than from the smallest value, so their heights stay
            // proportional.
            axisMinimum = 0f
            valueFormatter = BarChartYAxisFormatter(locale)
        }

        // Only the left value axis is drawn.
        chart.axisRight.isEnabled = false

        // تنظیم لگند
        chart.legend.apply {
            isEnabled = true
            textColor = this@ChartViewFactory.textColor
            textSize = 13f
            typeface = legendTypeface
        }

        // تنظیم رنگ پس‌زمینه
        chart.setBackgroundColor(backgroundColor)

        // Bars grow along Y for 1200 ms; invalidate requests a redraw with the finished
        // configuration.
        chart.animateY(1200)
        chart.invalidate()

        return chart
    }

    /**
     * One series of six scores on a 0..100 scale. In a horizontal bar chart the x axis lists the
     * categories down the side and the left value axis runs across the chart, so the two axes swap
     * places compared with createBarChart.
     */
    private fun createHorizontalBarChart(context: Context): HorizontalBarChart {
        val chart = HorizontalBarChart(context)

        val workPerformance = BarEntry(0f, 85f)
        val projectA = BarEntry(1f, 92f)
        val projectB = BarEntry(2f, 78f)
        val projectC = BarEntry(3f, 88f)
        val teamwork = BarEntry(4f, 95f)
        val innovation = BarEntry(5f, 82f)

        val performanceDataSet = BarDataSet(listOf(workPerformance, projectA, projectB, projectC, teamwork, innovation),
            if (locale == "fa") "عملکرد حساب\u200cها" else "Account Performance")

        performanceDataSet.apply {
            // The palette is reversed against the other bar and line charts: bars take textColor,
            // while value labels, axis text and legend use accentColor.
            color = textColor
            valueTextColor = accentColor
            valueTextSize = 12f
            setDrawValues(true)
            // PerformanceDataSetFormatter and HorizontalBarChartYAxisFormatter are the same
            // imported class under two aliases, so bar values and value-axis labels go through one
            // formatter class.
            valueFormatter = PerformanceDataSetFormatter()
        }

        val barData = BarData(performanceDataSet)
        // With one set, a width of 0.6 leaves 0.4 of each slot empty between neighbouring bars.
        barData.barWidth = 0.6f

        // There is no groupBars call here: the single set keeps its entries at x 0..5, which the
        // category formatter receives directly.
        chart.apply {
            data = barData
            description.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
        }

        // تنظیم محور X
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            textColor = accentColor
            textSize = 12f
            typeface = this@ChartViewFactory.typeface
            valueFormatter = HorizontalBarChartXAxisFormatter(locale)
        }

        // تنظیم محور Y
        chart.axisLeft.apply {
            setDrawGridLines(true)
            gridColor = if (darkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
            // This axis sets no typeface, so its labels keep the library default.
            textColor = accentColor
            textSize = 11f
            axisMinimum = 0f
            // The axis is fixed at 0..100 so it does not rescale to the data; the six scores, 78
            // to 95, all fit inside it.
            axisMaximum = 100f
            valueFormatter = HorizontalBarChartYAxisFormatter()
        }

        chart.axisRight.isEnabled = false

        // تنظیم لگند
        chart.legend.apply {
            isEnabled = true
            textColor = accentColor
            textSize = 13f
            typeface = legendTypeface
        }

        // تنظیم رنگ پس‌زمینه
        chart.setBackgroundColor(backgroundColor)

        chart.animateY(1000)
        chart.invalidate()

        return chart
    }

    /**
     * Three series over seven x points, each with its own line style: a filled cubic curve for
     * income, a dashed straight line for expense and a filled stepped line for savings.
     */
    private fun createLineChart(context: Context): LineChart {
        val lineChart = LineChart(context)

        val income1 = Entry(0f, 1000f)
        val income2 = Entry(1f, 1500f)
        val income3 = Entry(2f, 1200f)
        val income4 = Entry(3f, 2000f)
        val income5 = Entry(4f, 1800f)
        val income6 = Entry(5f, 2500f)
        val income7 = Entry(6f, 3000f)

        val expense1 = Entry(0f, 500f)
        val expense2 = Entry(1f, 800f)
        val expense3 = Entry(2f, 600f)
        val expense4 = Entry(3f, 1200f)
        val expense5 = Entry(4f, 1000f)
        val expense6 = Entry(5f, 1400f)
        val expense7 = Entry(6f, 1800f)

        // Each savings value is derived from the pair at the same x, e.g. 3000 - 1800 = 1200 at x
        // 6 and 1000 - 500 = 500 at x 0, so editing income or expense moves savings too.
        val savingsRate1 = income1.y - expense1.y
        val savingsRate2 = income2.y - expense2.y
        val savingsRate3 = income3.y - expense3.y
        val savingsRate4 = income4.y - expense4.y
        val savingsRate5 = income5.y - expense5.y
        val savingsRate6 = income6.y - expense6.y
        val savingsRate7 = income7.y - expense7.y

        val savings1 = Entry(0f, savingsRate1)
        val savings2 = Entry(1f, savingsRate2)
        val savings3 = Entry(2f, savingsRate3)
        val savings4 = Entry(3f, savingsRate4)
        val savings5 = Entry(4f, savingsRate5)
        val savings6 = Entry(5f, savingsRate6)
        val savings7 = Entry(6f, savingsRate7)

        val incomeDataSet = LineDataSet(listOf(income1, income2, income3, income4, income5, income6, income7),
            if (locale == "fa") "درآمد" else "Income")

        incomeDataSet.apply {
            color = if (darkTheme) Color.parseColor("#66BB6A") else Color.parseColor("#4CAF50")
            setCircleColor(if (darkTheme) Color.parseColor("#66BB6A") else Color.parseColor("#4CAF50"))
            lineWidth = 3f
            circleRadius = 6f
            circleHoleRadius = 3f
            valueTextColor = textColor
            valueTextSize = 11f

            // fillAlpha runs from 0 to 255; the lower value in dark theme keeps the area fill
            // fainter.
            setDrawFilled(true)
            fillColor = if (darkTheme) Color.parseColor("#2E7D32") else Color.parseColor("#E8F5E8")
            fillAlpha = if (darkTheme) 60 else 100

            // cubicIntensity applies only in CUBIC_BEZIER mode and sets how far the curve bends
            // between points.
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = 0.2f
        }

        val expenseDataSet = LineDataSet(listOf(expense1, expense2, expense3, expense4, expense5, expense6, expense7),
            if (locale == "fa") "هزینه" else "Expense")

        expenseDataSet.apply {
            color = if (darkTheme) Color.parseColor("#EF5350") else Color.parseColor("#F44336")
            setCircleColor(if (darkTheme) Color.parseColor("#EF5350") else Color.parseColor("#F44336"))
            lineWidth = 3f
            circleRadius = 5f
            circleHoleRadius = 2f
            valueTextColor = textColor
            valueTextSize = 11f

            // The dash pattern is 10 drawn and 5 gap, with phase 0.
            enableDashedLine(10f, 5f, 0f)
            setDrawFilled(false)

            mode = LineDataSet.Mode.LINEAR
        }

        val savingsDataSet = LineDataSet(listOf(savings1, savings2, savings3, savings4, savings5, savings6, savings7),
            if (locale == "fa") "پس\u200cانداز" else "Savings")

        savingsDataSet.apply {
            color = accentColor // استفاده از رنگ ثانویه
            setCircleColor(accentColor)
            lineWidth = 2f
            circleRadius = 4f
            // Without a hole, each circle is drawn solid in accentColor.
            setDrawCircleHole(false)
            valueTextColor = textColor
            valueTextSize = 10f

            setDrawFilled(true)
            fillColor = accentColor
            fillAlpha = if (darkTheme) 40 else 80

            // STEPPED holds each savings value flat until the next x, so this series shows changes
            // in level rather than sloped lines between points.
            mode = LineDataSet.Mode.STEPPED
        }

        // The legend entries follow this order: income, expense, savings.
        val lineData = LineData(incomeDataSet, expenseDataSet, savingsDataSet)

        lineChart.data = lineData
        lineChart.description.isEnabled = false
        lineChart.setTouchEnabled(true)
        lineChart.isDragEnabled = true
        lineChart.setScaleEnabled(true)
        // Unlike the bar chart, pinch zoom is on, so a pinch scales X and Y together.
        lineChart.setPinchZoom(true)

        lineChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(true)
            gridColor = if (darkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
            textColor = this@ChartViewFactory.textColor
            textSize = 12f
            typeface = this@ChartViewFactory.typeface
            valueFormatter = LineChartXAxisFormatter(locale)
        }

        lineChart.axisLeft.apply {
            setDrawGridLines(true)
            gridColor = if (darkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
            textColor = this@ChartViewFactory.textColor
            textSize = 11f
            typeface = this@ChartViewFactory.typeface
            // With a zero baseline nothing is cut off; the smallest value in any series is 500.
            axisMinimum = 0f
            valueFormatter = LineChartYAxisFormatter(locale)
        }

        lineChart.axisRight.isEnabled = false

        lineChart.legend.apply {
            isEnabled = true
            textColor = this@ChartViewFactory.textColor
            textSize = 13f
            typeface = legendTypeface
        }

        lineChart.setBackgroundColor(backgroundColor)

        // The line chart animates along X for 1000 ms, revealing the series from left to right.
        lineChart.animateX(1000)
        lineChart.invalidate()

        return lineChart
    }

    /**
     * Two overlaid series of six scores on a 0..100 web. A RadarEntry holds only a value, and its
     * spoke is its index in the list, so the six spokes sit 60 degrees apart and both lists must
     * keep the same category order.
     */
    private fun createRadarChart(context: Context): RadarChart {
        val radarChart = RadarChart(context)

        val financialHealth1 = RadarEntry(85f)
        val financialHealth2 = RadarEntry(72f)
        val financialHealth3 = RadarEntry(90f)
        val financialHealth4 = RadarEntry(68f)
        val financialHealth5 = RadarEntry(78f)
        val financialHealth6 = RadarEntry(82f)

        val previousHealth1 = RadarEntry(75f)
        val previousHealth2 = RadarEntry(65f)
        val previousHealth3 = RadarEntry(88f)
        val previousHealth4 = RadarEntry(60f)
        val previousHealth5 = RadarEntry(70f)
        val previousHealth6 = RadarEntry(77f)

        val currentDataSet = RadarDataSet(listOf(financialHealth1, financialHealth2, financialHealth3,
            financialHealth4, financialHealth5, financialHealth6),
            if (locale == "fa") "دوره جاری" else "Current Period")

        currentDataSet.apply {
            // The current period uses textColor for both outline and fill, and fillAlpha keeps the
            // fill translucent.
            color = textColor
            fillColor = textColor
            setDrawFilled(true)
            fillAlpha = if (darkTheme) 40 else 60
            lineWidth = 2f
            setDrawHighlightCircleEnabled(true)
            setDrawHighlightIndicators(false)
            valueTextColor = accentColor
            valueTextSize = 10f
            valueFormatter = CurrentDataSetFormatter()
        }

        val previousDataSet = RadarDataSet(listOf(previousHealth1, previousHealth2, previousHealth3,
            previousHealth4, previousHealth5, previousHealth6),
            if (locale == "fa") "دوره قبل" else "Previous Period")

        previousDataSet.apply {
            color = if (darkTheme) Color.parseColor("#FFAB40") else Color.parseColor("#FF9800")
            fillColor = if (darkTheme) Color.parseColor("#FFAB40") else Color.parseColor("#FF9800")
            setDrawFilled(true)
            fillAlpha = if (darkTheme) 30 else 40
            lineWidth = 2f
            setDrawHighlightCircleEnabled(true)
            setDrawHighlightIndicators(false)
            valueTextColor = accentColor
            valueTextSize = 10f
            setDrawFilled(true)
            valueFormatter = PreviousDataSetFormatter()
        }

        // The previous period is listed second, so its legend entry follows the current one.
        val radarData = RadarData(currentDataSet, previousDataSet)

        radarChart.apply {
            data = radarData
            description.isEnabled = false
            webLineWidth = 1f
            webColor = if (darkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
            webLineWidthInner = 1f
            webColorInner = if (darkTheme) Color.parseColor("#424242") else Color.parseColor("#E0E0E0")
            webAlpha = 100
            setTouchEnabled(true)
            // rotationAngle fixes where the first spoke is drawn; with rotation disabled, touch
            // cannot turn the web away from its labels.
            rotationAngle = 90f
            isRotationEnabled = false
        }

        radarChart.yAxis.apply {
            // The value labels are hidden, but the count still divides 0..100 into the steps that
            // the inner web rings follow; false lets the library pick round steps instead of
            // forcing exactly five.
            setLabelCount(5, false)
            textSize = 9f
            axisMinimum = 0f
            // A fixed 0..100 range gives both periods one shared scale; the smallest value, 60,
            // stays well inside it.
            axisMaximum = 100f
            setDrawLabels(false)
        }

        radarChart.xAxis.apply {
            textSize = 11f
            typeface = this@ChartViewFactory.typeface
            // Zero offsets place the spoke labels right at the tips of the web.
            yOffset = 0f
            xOffset = 0f
            valueFormatter = RadarChartXAxisFormatter(locale)
            textColor = accentColor
        }

        radarChart.legend.apply {
            isEnabled = true
            textColor = accentColor
            textSize = 12f
            typeface = legendTypeface
        }

        radarChart.setBackgroundColor(backgroundColor)

        // Both directions animate for 1400 ms, the longest animation of the four charts.
        radarChart.animateXY(1400, 1400)
        radarChart.invalidate()

        return radarChart
    }

}
