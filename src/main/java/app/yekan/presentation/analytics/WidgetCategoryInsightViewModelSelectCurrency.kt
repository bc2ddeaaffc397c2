/*
 * Saves the chosen currency's id as the category card currency.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Currency
import kotlinx.coroutines.launch

internal fun WidgetCategoryInsightViewModel.selectCurrency(currency: Currency) {
    viewModelScope.launch {
        // selectedCurrency is not set here; loadSavedPreferences sets it from the
        // categoryCardCurrencyId flow.
        analyticsFilterPreferences.saveCategoryCardCurrencyId(currency.id)
    }
}
