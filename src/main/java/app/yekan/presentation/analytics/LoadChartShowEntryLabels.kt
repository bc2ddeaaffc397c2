/*
 * Writes every emitted entry-label preference into showEntryLabels, latest value winning.
 */
package app.yekan.presentation.analytics

suspend fun WidgetCategoryInsightViewModel.loadChartShowEntryLabels() = analyticsFilterPreferences.getCategoryChartShowEntryLabels().collect { showEntryLabels.value = it }
