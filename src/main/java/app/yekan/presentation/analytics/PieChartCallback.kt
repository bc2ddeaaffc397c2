package app.yekan.presentation.analytics

import androidx.compose.runtime.MutableState
import com.github.mikephil.charting.charts.PieChart

/**
 * Forwards the created chart to the parent
 */
class PieChartCallback(
    private val onChartCreated: (PieChart) -> Unit
) : Function1<PieChart, Unit> {
    override fun invoke(chart: PieChart) {
        onChartCreated(chart)
    }
}

/**
 * Stores the created chart in a state holder
 */
class PieChartStateUpdater(
    private val chartState: MutableState<PieChart?>
) : Function1<PieChart, Unit> {
    override fun invoke(chart: PieChart) {
        // Each call replaces the previously stored chart.
        chartState.value = chart
    }
}
