package app.yekan.presentation.analytics

import app.yekan.data.models.Account
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet

internal class AvailableCurrenciesLoader(
    private val viewModel: WidgetCategoryInsightViewModel,
) : suspend (Account?, List<Wallet>, List<Currency>) -> Unit {
    override suspend fun invoke(account: Account?, wallets: List<Wallet>, currencies: List<Currency>) {
        // If an account is selected, only show its currencies.
        // With no account selected, use every wallet.
        val relevantWallets = if (account != null) {
            wallets.filter { it.accountId == account.id }
        } else {
            wallets
        }

        // distinct keeps one id per currency even when several wallets share it.
        val currencyIds = relevantWallets.map { it.currencyId }.distinct()
        val filtered = currencies.filter { it.id in currencyIds }
        viewModel._availableCurrencies.value = filtered

        // With no currency selected yet, pick the one used by the most wallets.
        val currentSelected = viewModel.selectedCurrency
        // Only fills in a default; an existing user choice is never overwritten, and no wallets
        // means nothing is picked.
        if (currentSelected.value == null && relevantWallets.isNotEmpty()) {
            val mostCommonCurrencyId = relevantWallets
                .groupBy { it.currencyId }
                .maxByOrNull { it.value.size }
                ?.key
            if (mostCommonCurrencyId != null) {
                // The id must also be in the filtered list, so a wallet currency missing from
                // currencies is not selected.
                val mostCommonCurrency = filtered.firstOrNull { it.id == mostCommonCurrencyId }
                if (mostCommonCurrency != null) {
                    currentSelected.value = mostCommonCurrency
                }
            }
        }
    }
}
