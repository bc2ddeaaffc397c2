/*
 * Updating the export text color is a no-op that returns Unit.
 */
package app.yekan.presentation.analytics

internal fun WidgetCategoryInsightViewModel.updateExportTextColor() = Unit
