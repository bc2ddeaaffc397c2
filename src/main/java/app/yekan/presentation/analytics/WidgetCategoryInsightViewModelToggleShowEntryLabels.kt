/*
 * Writes the entry-label visibility flag to the analytics filter preferences without blocking the
 * caller.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun WidgetCategoryInsightViewModel.toggleShowEntryLabels(value: Boolean) {
    viewModelScope.launch {
        analyticsFilterPreferences.setShowEntryLabels(value)
    }
}
