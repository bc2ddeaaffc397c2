/*
 * Writes each emitted value into the view model's center-text flag, cast to Boolean. Non-Boolean
 * values throw.
 */
package app.yekan.presentation.analytics

import kotlinx.coroutines.flow.FlowCollector

internal class ChartCenterTextCollector<T>(
    private val viewModel: WidgetCategoryInsightViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel._chartShowCenterText.value = value as Boolean
    }
}
