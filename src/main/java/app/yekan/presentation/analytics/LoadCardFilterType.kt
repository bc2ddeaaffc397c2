package app.yekan.presentation.analytics

/**
 * A null name leaves cardFilterType unchanged; any name valueOf rejects becomes INCOME.
 */
suspend fun WidgetCategoryInsightViewModel.loadCardFilterType() = analyticsFilterPreferences.getCategoryCardFilterType().collect { s ->
    if (s != null) {
        // An unknown stored name falls back to INCOME
        try { cardFilterType.value = CategoryChartType.valueOf(s) } catch (e: Exception) { cardFilterType.value = CategoryChartType.INCOME }
    }
}
