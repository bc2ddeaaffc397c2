/*
 * Saves the chosen category chart type to the analytics filter preferences.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun WidgetCategoryInsightViewModel.selectCategoryType(type: CategoryChartType) {
    viewModelScope.launch {
        // The type is stored by its enum name, so renaming a constant changes the saved string.
        analyticsFilterPreferences.setCategoryChartType(type.name)
    }
}
