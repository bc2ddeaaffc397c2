/*
 * Converts each emitted slice spacing preference to Float before storing it in sliceSpacing.
 */
package app.yekan.presentation.analytics

suspend fun WidgetCategoryInsightViewModel.loadChartSliceSpacing() = analyticsFilterPreferences.getCategoryChartSliceSpacing().collect { sliceSpacing.value = it.toFloat() }
