package app.yekan.presentation.analytics

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import app.yekan.utils.formatDecimal
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

/**
 * Factory class for creating PieChart with all configuration
 */
class CategoryPieChartFactory(
    private val analytics: CategoryAnalytics,
    private val showCenterText: Boolean,
    private val language: String,
    private val vazirTypeface: Typeface,
    private val textColor: Int,
    private val vazirMediumTypeface: Typeface,
    private val showEntryLabels: Boolean,
    private val holeColor: Int,
    private val isDarkTheme: Boolean,
    private val onChartCreated: (PieChart) -> Unit,
    private val labelMaxLength: Int,
    private val sliceSpacing: Float,
    private val showValues: Boolean,
    private val onValueSelected: (String?) -> Unit,
    private val showLegend: Boolean,
    private val legendPosition: String,
    private val isRtl: Boolean
) : Function1<Context, PieChart> {
    override fun invoke(context: Context): PieChart {
        val chart = PieChart(context)
        
        // Create PieEntry list and track entries with their IDs
        val entries = mutableListOf<PieEntry>()
        analytics.items.forEach { item ->
            // Truncate label if exceeds max length (0 or less: no limit)
            val truncatedLabel = if (labelMaxLength > 0 && item.categoryName.length > labelMaxLength) {
                // Keeps maxLength-1 characters plus an ellipsis, so a limit of 10 yields 9
                // characters and "…".
                item.categoryName.take(labelMaxLength - 1) + "…"
            } else {
                item.categoryName
            }

            entries.add(
                PieEntry(
                    item.percentage,
                    truncatedLabel,
                    item.category_id // Store category ID in entry data
                )
            )
        }
        
        val dataSet = PieDataSet(entries, "").apply {
            // Colors are taken in the same order as the entries, so each slice keeps its item's
            // color.
            colors = analytics.items.map { it.color }
            // Entry label (category name) color
            chart.setEntryLabelColor(if (isDarkTheme) Color.WHITE else Color.BLACK)
            // Value text (percentages shown on slices)
            valueTextColor = if (isDarkTheme) Color.WHITE else Color.BLACK
            valueTextSize = 13f
            valueTypeface = vazirMediumTypeface
            // The formatter is applied to values that setUsePercentValues later turns into
            // percentages.
            valueFormatter = CategoryInsightValueFormatter()
            sliceSpace = sliceSpacing // Slice separation configurable
            selectionShift = 8f
            setDrawValues(showValues) // Show/hide values based on config
        }
        
        val pieData = PieData(dataSet)
        chart.data = pieData

        // Description
        chart.description.isEnabled = false

        // Center text - show total amount
        if (showCenterText) {
            // Only formatted when the center text is shown.
            val totalFormatted = formatDecimal(analytics.totalAmount)
            val centerTextStr = "$totalFormatted ${analytics.currencySymbol}"
            chart.centerText = centerTextStr
            chart.setCenterTextSize(if (language == "fa") 12f else 13f)
            chart.setCenterTextTypeface(vazirTypeface)
            chart.setCenterTextColor(textColor)
        }

        // Percentage values on chart - Use percentage format
        chart.setUsePercentValues(true)
        // Entry label settings apply to the chart, not the data set, so they stay valid if data
        // changes.
        chart.setEntryLabelTextSize(10f)
        chart.setEntryLabelTypeface(vazirMediumTypeface)
        chart.setDrawEntryLabels(showEntryLabels) // Show entry labels (names) - configurable

        // Configure touch and rotation features
        chart.isRotationEnabled = true // Allow rotation by swiping
        // Rotation resets to zero each time a chart is built.
        chart.rotationAngle = 0f
        chart.isHighlightPerTapEnabled = true // Highlight on tap

        // Set up value selection listener
        chart.setOnChartValueSelectedListener(
            CategoryInsightSelectionListener(onValueSelected)
        )

        // Hole
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(holeColor) // Theme-aware hole color
        chart.holeRadius = 45f
        chart.transparentCircleRadius = 50f
        // Theme-aware transparent circle
        chart.setTransparentCircleColor(
            if (isDarkTheme) Color.parseColor("#424242")
            else Color.parseColor("#E0E0E0")
        )
        // The transparent ring is 5 percent wider than the 45 percent hole and drawn at alpha 50.
        chart.setTransparentCircleAlpha(50)

        // Legend - configurable position and visibility
        val legend = chart.legend
        legend.isEnabled = showLegend
        legend.textColor = textColor
        legend.textSize = 11f
        legend.typeface = vazirMediumTypeface

        // Matching is exact and case-sensitive; unknown values fall to the adaptive branch.
        when (legendPosition) {
            "BOTTOM" -> {
                // Always HORIZONTAL at bottom
                legend.orientation = Legend.LegendOrientation.HORIZONTAL
                legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                legend.setDrawInside(false)
            }
            "BESIDE" -> {
                // Always VERTICAL at end
                legend.orientation = Legend.LegendOrientation.VERTICAL
                legend.verticalAlignment = Legend.LegendVerticalAlignment.CENTER
                // In right-to-left layouts the side opposite the reading start is the left.
                legend.horizontalAlignment = if (isRtl) {
                    Legend.LegendHorizontalAlignment.LEFT
                } else {
                    Legend.LegendHorizontalAlignment.RIGHT
                }
                legend.setDrawInside(false)
                legend.setWordWrapEnabled(true)
                // Caps the legend at 35 percent of the chart so long names wrap instead of
                // shrinking the pie.
                legend.maxSizePercent = 0.35f // Limit legend width to 35% of chart
            }
            else -> {
                // Auto-adaptive: HORIZONTAL at bottom if ≤4 items, VERTICAL at end if >4 items
                if (analytics.items.size > 4) {
                    // More than 4 items: VERTICAL at end
                    legend.orientation = Legend.LegendOrientation.VERTICAL
                    legend.verticalAlignment = Legend.LegendVerticalAlignment.CENTER
                    legend.horizontalAlignment = if (isRtl) {
                        Legend.LegendHorizontalAlignment.LEFT
                    } else {
                        Legend.LegendHorizontalAlignment.RIGHT
                    }
                    legend.setDrawInside(false)
                    legend.setWordWrapEnabled(true)
                    legend.maxSizePercent = 0.35f // Limit legend width to 35% of chart
                } else {
                    // 4 or less items: HORIZONTAL at bottom
                    legend.orientation = Legend.LegendOrientation.HORIZONTAL
                    legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                    legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                    legend.setDrawInside(false)
                }
            }
        }

        // Animation
        chart.animateY(1000)

        // Forces a redraw after all settings have been applied.
        chart.invalidate()
        
        // Pass chart reference to parent
        onChartCreated(chart)
        
        return chart
    }
}
