/*
 * Stores each emitted value as the chart label length limit. It accepts any Number and truncates
 * it through toInt.
 */
package app.yekan.presentation.analytics

import kotlinx.coroutines.flow.FlowCollector

internal class ChartLabelMaxLengthCollector<T>(
    private val viewModel: WidgetCategoryInsightViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel._chartLabelMaxLength.value = (value as Number).toInt()
    }
}
