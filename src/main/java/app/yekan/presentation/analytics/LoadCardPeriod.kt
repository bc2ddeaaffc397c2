/*
 * Copies each saved category card period from preferences into savedCardPeriod, overwriting the
 * previous value.
 */
package app.yekan.presentation.analytics

suspend fun WidgetCategoryInsightViewModel.loadCardPeriod() = analyticsFilterPreferences.categoryCardPeriod.collect { savedCardPeriod.value = it }
