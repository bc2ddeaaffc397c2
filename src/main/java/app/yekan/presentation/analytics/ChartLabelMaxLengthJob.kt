/*
 * Suspends while collecting the stored label-length preference. Each change reaches the view model
 * through ChartLabelMaxLengthCollector until collection ends.
 */
package app.yekan.presentation.analytics

import kotlinx.coroutines.CoroutineScope

internal class ChartLabelMaxLengthJob(
    private val viewModel: WidgetCategoryInsightViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analyticsFilterPreferences.getCategoryChartLabelMaxLength()
            .collect(ChartLabelMaxLengthCollector(viewModel))
    }
}
