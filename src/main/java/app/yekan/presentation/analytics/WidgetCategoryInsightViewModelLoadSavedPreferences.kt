/*
 * Derives selectedCurrency from the saved category card currency id, the currency list and the
 * wallets, recomputing it whenever any of those sources emits.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal fun WidgetCategoryInsightViewModel.loadSavedPreferences() {
    viewModelScope.launch {
        // Nothing is emitted until all three flows have emitted once; if no id matches and the
        // list is empty, selectedCurrency becomes null, and ties go to the earlier currency.
        combine(
            analyticsFilterPreferences.categoryCardCurrencyId,
            currencyRepository.getCurrencies(),
            walletRepository.observeWallets(),
        ) { currencyId, availableCurrencies, wallets ->
            // Without a saved choice, use the currency held by the most wallets
            availableCurrencies.firstOrNull { it.id == currencyId }
                ?: availableCurrencies
                    .maxByOrNull { currency ->
                        wallets.count { it.currencyId == currency.id }
                    }
        }.collect { selectedCurrency.value = it }
    }
}
