package app.yekan.presentation.wallets

import app.yekan.data.models.Account
import app.yekan.data.models.Wallet

/**
 * Immutable snapshot of the set-balance screen; selectedWallet and activeAccount are null until
 * chosen or loaded, and error is null when nothing failed.
 */
data class SetWalletBalanceUiState(
    val wallets: List<Wallet>,
    val currencies: List<CurrencyEntity>,
    val selectedWallet: Wallet?,
    val currentBalance: Double,
    val targetBalanceText: String,
    val adjustment: Double,
    val isLoading: Boolean,
    val isSaving: Boolean,
    val error: String?,
    val activeAccount: Account?
)
