/*
 * Keeps the view model's legend flag in step with the stored preference by collecting it through
 * ChartLegendCollector.
 */
package app.yekan.presentation.analytics

import kotlinx.coroutines.CoroutineScope

internal class ChartLegendJob(
    private val viewModel: WidgetCategoryInsightViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analyticsFilterPreferences.getCategoryChartShowLegend()
            .collect(ChartLegendCollector(viewModel))
    }
}
