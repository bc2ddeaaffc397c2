package app.yekan.presentation.analytics

/**
 * Each stored colour emission overwrites exportTextColor; this call suspends while collecting.
 */
suspend fun WidgetCategoryInsightViewModel.loadChartExportTextColor() = filterRepository.getCategoryChartExportTextColor().collect { exportTextColor.value = it }
