/*
 * Suspends while collecting the stored show-center-text preference. Each emitted value goes to the
 * view model through ChartCenterTextCollector.
 */
package app.yekan.presentation.analytics

import kotlinx.coroutines.CoroutineScope

internal class ChartCenterTextJob(
    private val viewModel: WidgetCategoryInsightViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analyticsFilterPreferences.getCategoryChartShowCenterText()
            .collect(ChartCenterTextCollector(viewModel))
    }
}
