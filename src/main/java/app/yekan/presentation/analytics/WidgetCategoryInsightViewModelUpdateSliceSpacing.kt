/*
 * Stores the spacing that the pie chart factory applies as sliceSpace.
 */
package app.yekan.presentation.analytics

/** Updates slice spacing preference */
internal suspend fun updateSliceSpacing(viewModel: WidgetCategoryInsightViewModel, spacing: Float) {
    viewModel.analyticsFilterPreferences.setSliceSpacing(spacing)
}
