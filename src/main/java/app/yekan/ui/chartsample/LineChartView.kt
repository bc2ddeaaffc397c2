package app.yekan.ui.chartsample

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The sample line chart: ChartViewFactory's chart style 2, in the primary locale's language and fonts. */
@Composable
fun LineChartView(modifier: Modifier) {
    ChartStyleView(modifier, 2)
}
