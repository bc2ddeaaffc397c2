/*
 * Fills wallet-creation defaults into the shared CreateWalletState, but only for fields still
 * null, so a type or currency already chosen is never overwritten.
 */
package app.yekan.ui.components

import app.yekan.data.models.Currency
import app.yekan.data.models.WalletType
import app.yekan.utils.getPrimaryCurrency

internal fun initializeWalletDefaults(state: CreateWalletState, walletTypes: List<WalletType>, currencies: List<Currency>, primaryCurrency: String) {
    if (state.walletTypeId == null) {
        if (walletTypes.isNotEmpty()) {
            // The first type in list order becomes the default; an empty list leaves walletTypeId
            // null.
            state.walletTypeId = walletTypes.first().id
        }
    }
    if (state.currencyId == null) {
        if (currencies.isNotEmpty()) {
            // The safe call keeps currencyId null when getPrimaryCurrency finds no match.
            state.currencyId = getPrimaryCurrency(primaryCurrency, currencies)?.id
        }
    }
}
