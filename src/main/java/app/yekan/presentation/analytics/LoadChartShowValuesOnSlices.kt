/*
 * Writes every emitted show-values-on-slices preference into showValuesOnSlices, latest value
 * winning.
 */
package app.yekan.presentation.analytics

suspend fun WidgetCategoryInsightViewModel.loadChartShowValuesOnSlices() = analyticsFilterPreferences.getCategoryChartShowValuesOnSlices().collect { showValuesOnSlices.value = it }
