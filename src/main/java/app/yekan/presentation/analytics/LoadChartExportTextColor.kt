/*
 * Mirrors each stored export text colour into exportTextColor as preferences emit it.
 */
package app.yekan.presentation.analytics

suspend fun WidgetCategoryInsightViewModel.loadChartExportTextColor() = analyticsFilterPreferences.getCategoryChartExportTextColor().collect { exportTextColor.value = it }
