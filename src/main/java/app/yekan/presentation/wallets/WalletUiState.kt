/*
 * Holds one immutable snapshot of the wallet screens' data and flags. As a data class it is
 * changed through copy, which returns a new instance.
 */
package app.yekan.presentation.wallets

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager

/**
 * The nullable fields use null when there is no error, message, account or config.
 */
data class WalletUiState(
    val wallets: List<Wallet>,
    val walletTypes: List<WalletType>,
    val currencies: List<Currency>,
    val banks: List<Bank>,
    val configManager: ConfigManager?,
    val isLoading: Boolean,
    val error: String?,
    val isCreating: Boolean,
    val isUpdating: Boolean,
    val isDeleting: Boolean,
    val successMessage: String?,
    val activeAccount: AccountEntity?
)
