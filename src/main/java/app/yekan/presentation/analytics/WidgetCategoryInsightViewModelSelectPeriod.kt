/*
 * Saves the chosen category card period to the analytics filter preferences in a coroutine, so the
 * caller returns at once.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun WidgetCategoryInsightViewModel.selectPeriod(value: AnalyticsDataClasses) {
    viewModelScope.launch {
        analyticsFilterPreferences.saveCategoryCardPeriod(value)
    }
}
