package app.yekan.presentation.analytics

/** Updates label max length preference */
internal suspend fun updateLabelMaxLength(viewModel: WidgetCategoryInsightViewModel, maxLength: Int) {
    // The value is passed through as given; no range check happens here, and the pie chart factory
    // uses it to truncate category labels.
    viewModel.analyticsFilterPreferences.setLabelMaxLength(maxLength)
}
