/*
 * Shows the filter flow's wallet list, narrowed to the selected account, along with the
 * currencies, banks, wallet types and config the list takes. Each tapped wallet is passed to
 * onWalletSelect.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.ConfigManager

class WalletSelectionScreen(
    private val uiState: FilterUiState,
    private val onWalletSelect: (Wallet) -> Unit,
    private val configManager: ConfigManager,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only wallets are narrowed by account; currencies, banks and wallet types are passed
        // whole. A null selectedAccount lists every wallet.
        filterWalletSelectionContent(
            wallets = uiState.availableWallets.filter { wallet ->
                uiState.selectedAccount == null || wallet.accountId == uiState.selectedAccount.id
            },
            currencies = uiState.availableCurrencies,
            selectedWallets = uiState.selectedWallets,
            onWalletClick = onWalletSelect,
            banks = uiState.availableBanks,
            configManager = configManager,
            walletTypes = uiState.availableWalletTypes
        )
    }
}
