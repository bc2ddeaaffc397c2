/*
 * Immutable state for setting a wallet's balance, holding the wallet and currency lists, the
 * chosen wallet, the amounts and the progress flags.
 */
package app.yekan.presentation.wallets

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet

/**
 * Every field has a default, so SetWalletBalanceUiState() yields an empty, idle starting state.
 */
data class SetWalletBalanceUiState(
    val wallets: List<Wallet> = emptyList(),
    val currencies: List<Currency> = emptyList(),
    val selectedWallet: Wallet? = null,
    val currentBalance: Double = 0.0,
    val targetBalanceText: String = "",
    val adjustment: Double = 0.0,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null,
    val activeAccount: AccountEntity? = null
)
