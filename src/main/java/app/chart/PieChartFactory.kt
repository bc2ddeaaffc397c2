/*
 * Builds a fully styled MPAndroidChart PieChart for a given Context, acting as a function object
 * whose constructor fixes language, typeface, colors, theme and template before any chart exists.
 * Each invoke call creates a new chart and fills it with a fixed five-slice data set. The labels
 * are Persian when lang is "fa" and English for any other value, and the palette switches with
 * dark. The kind value picks one of two templates, and nothing is kept between calls, so one
 * factory can be invoked repeatedly.
 */
package app.chart

import android.graphics.Color
import android.graphics.Typeface

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

/**
 * Implementing the function type lets callers pass the factory anywhere a (Context) -> PieChart is
 * expected.
 */
class PieChartFactory(
    private val lang: String,
    private val typeface: Typeface,
    private val textColor: Int,
    private val backgroundColor: Int,
    private val dark: Boolean,
    private val accentColor: Int,
    private val kind: Int
) : (android.content.Context) -> PieChart {
    // kind 0 builds the monthly budget chart, any other value the platform usage chart
    override fun invoke(context: android.content.Context): PieChart {
        return when (kind) {
            0 -> {
                PieChart(context).apply {
                    // The values add up to 100, so with percent mode on each slice shows its own
                    // number, for example 30f renders as 30 percent.
                    val entries = listOf(
                        PieEntry(30f, if (lang == "fa") "خوراک" else "Food"),
                        PieEntry(25f, if (lang == "fa") "حمل‌ونقل" else "Transport"),
                        PieEntry(20f, if (lang == "fa") "سرگرمی" else "Entertainment"),
                        PieEntry(15f, if (lang == "fa") "بهداشت" else "Healthcare"),
                        PieEntry(10f, if (lang == "fa") "سایر" else "Other")
                    )
                    val dataSet = PieDataSet(entries, if (lang == "fa") "بودجه ماهانه" else "Monthly Budget").apply {
                        // Colors pair with entries by position, so accentColor fills the third
                        // slice, Entertainment; reordering either list shifts the pairing.
                        colors = listOf(
                            Color.parseColor(if (dark) "#FF7043" else "#FF6B6B"),
                            Color.parseColor(if (dark) "#4DB6AC" else "#4ECDC4"),
                            accentColor,
                            Color.parseColor(if (dark) "#AED581" else "#96CEB4"),
                            Color.parseColor(if (dark) "#FFB74D" else "#FECA57")
                        )
                        valueTextColor = if (dark) Color.WHITE else Color.BLACK
                        valueTextSize = 12f
                        // Value labels use the bold default typeface rather than the one passed
                        // in, which styles only the center text, legend and, in the second
                        // template, entry labels.
                        valueTypeface = Typeface.DEFAULT_BOLD
                        // PercentFormatter together with setUsePercentValues below makes values
                        // render as shares of the total instead of raw numbers.
                        valueFormatter = PercentFormatter()
                        sliceSpace = 2f
                        selectionShift = 5f
                    }
                    data = PieData(dataSet)
                    description.isEnabled = false
                    centerText = if (lang == "fa") "۲.۵ میلیون\nبودجه کل" else "$2.5M\nTotal Budget"
                    setCenterTextSize(15f)
                    setCenterTextTypeface(typeface)
                    setCenterTextColor(textColor)
                    setUsePercentValues(true)
                    // A transparent entry label hides slice names on the chart itself, leaving the
                    // legend as the only place they appear.
                    setEntryLabelColor(Color.TRANSPARENT)
                    isRotationEnabled = true
                    isHighlightPerTapEnabled = true
                    setDrawHoleEnabled(true)
                    setHoleColor(backgroundColor)
                    setHoleRadius(50f)
                    // The translucent ring spans from the hole edge at 50 out to 55 percent of the
                    // radius, a band 5 points wide, and shows only while this radius exceeds the
                    // hole radius.
                    setTransparentCircleRadius(55f)
                    setTransparentCircleColor(Color.parseColor(if (dark) "#424242" else "#E0E0E0"))
                    setTransparentCircleAlpha(30)
                    legend.apply {
                        isEnabled = true
                        // Qualified with the factory label because inside legend.apply a bare
                        // textColor or typeface would resolve to the legend's own properties.
                        setTextColor(this@PieChartFactory.textColor)
                        setTextSize(13f)
                        setTypeface(this@PieChartFactory.typeface)
                    }
                    setBackgroundColor(backgroundColor)
                    animateXY(1000, 1000)
                    invalidate()
                }
            }
            else -> {
                PieChart(context).apply {
                    val entries = listOf(
                        PieEntry(35f, if (lang == "fa") "موبایل" else "Mobile"),
                        PieEntry(25f, if (lang == "fa") "دسکتاپ" else "Desktop"),
                        PieEntry(20f, if (lang == "fa") "تبلت" else "Tablet"),
                        PieEntry(15f, if (lang == "fa") "تلویزیون" else "TV"),
                        PieEntry(5f, if (lang == "fa") "سایر" else "Other")
                    )
                    val dataSet = PieDataSet(entries, if (lang == "fa") "استفاده از پلتفرم" else "Platform Usage").apply {
                        // Here accentColor takes the first slice, Mobile, which holds the largest
                        // value.
                        colors = listOf(
                            accentColor,
                            Color.parseColor(if (dark) "#66BB6A" else "#4CAF50"),
                            Color.parseColor(if (dark) "#FFAB40" else "#FF9800"),
                            Color.parseColor(if (dark) "#AB47BC" else "#9C27B0"),
                            Color.parseColor(if (dark) "#EF5350" else "#F44336")
                        )
                        valueTextColor = if (dark) Color.WHITE else Color.BLACK
                        valueTextSize = 13f
                        valueTypeface = Typeface.DEFAULT_BOLD
                        valueFormatter = PercentFormatter()
                        sliceSpace = 2f
                        selectionShift = 8f
                    }
                    data = PieData(dataSet)
                    description.isEnabled = false
                    centerText = if (lang == "fa") "استفاده از\nپلتفرم" else "Platform\nUsage"
                    setCenterTextSize(16f)
                    setCenterTextTypeface(typeface)
                    setCenterTextColor(textColor)
                    setUsePercentValues(true)
                    // Unlike the budget template, slice labels stay visible, drawn in the caller's
                    // text color and typeface.
                    setEntryLabelColor(textColor)
                    setEntryLabelTextSize(11f)
                    setEntryLabelTypeface(typeface)
                    isRotationEnabled = true
                    rotationAngle = 45f
                    isHighlightPerTapEnabled = true
                    setDrawHoleEnabled(true)
                    setHoleColor(backgroundColor)
                    setHoleRadius(40f)
                    // Hole 40 and ring 45 give the same 5 point band as the budget chart, but
                    // alpha 50 makes it more opaque than the 30 used there.
                    setTransparentCircleRadius(45f)
                    setTransparentCircleColor(Color.parseColor(if (dark) "#424242" else "#E0E0E0"))
                    setTransparentCircleAlpha(50)
                    legend.apply {
                        isEnabled = true
                        setTextColor(this@PieChartFactory.textColor)
                        setTextSize(13f)
                        setTypeface(this@PieChartFactory.typeface)
                    }
                    setBackgroundColor(backgroundColor)
                    // Only the Y axis is animated, over 1400 ms, whereas the budget chart animates
                    // both axes for 1000 ms each.
                    animateY(1400)
                    invalidate()
                }
            }
        }
    }

    /**
     * TEMPLATE_DONUT equals the only kind that selects the budget branch; TEMPLATE_PIE, like any
     * other non-zero or negative kind, lands in else.
     */
    companion object {
        const val TEMPLATE_DONUT = 0
        const val TEMPLATE_PIE = 1
    }
}
