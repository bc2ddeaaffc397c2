/*
 * Mirrors each stored legend position into legendPosition while the preference flow emits.
 */
package app.yekan.presentation.analytics

suspend fun WidgetCategoryInsightViewModel.loadChartLegendPosition() = analyticsFilterPreferences.getCategoryChartLegendPosition().collect { legendPosition.value = it }
