package app.yekan.ui.components

import app.yekan.data.models.Currency
import app.yekan.utils.getPrimaryCurrency

internal suspend fun selectDefaultCurrency(
    currencies: List<Currency>,
    state: CreateWalletState,
    currency: String
) {
    // Keep the current selection if it is still among the given currencies
    var currencyChanged = false
    // currencyId holds the selected currency id; a match means the existing selection is
    // kept.
    for (c in currencies) {
        if (c.id == state.currencyId) {
            currencyChanged = true
            break
        }
    }

    if (!currencyChanged) {
        // Otherwise fall back to the preferred currency from the list
        val c = getPrimaryCurrency(currency, currencies)
        // Stays null when getPrimaryCurrency finds no currency, leaving the form with no
        // selection.
        state.currencyId = c?.id
    }
}
