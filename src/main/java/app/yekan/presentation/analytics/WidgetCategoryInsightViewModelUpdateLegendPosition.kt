/*
 * Stores the legend position. The pie chart factory matches "BOTTOM" and "BESIDE" and otherwise
 * chooses the layout from the item count.
 */
package app.yekan.presentation.analytics

/** Updates legend position preference */
internal suspend fun updateLegendPosition(viewModel: WidgetCategoryInsightViewModel, position: String) {
    viewModel.analyticsFilterPreferences.setLegendPosition(position)
}
