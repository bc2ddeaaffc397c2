/*
 * Wallet list destination that forwards the list data and the selection callback to
 * WalletListContent. When a creation callback is present, it also supplies an add action that
 * navigates to the createWallet route; otherwise the add action is null.
 */
package app.yekan.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager

@ExperimentalMaterial3Api
@Composable
fun AnimatedContentScope.WalletListRoute(
    backStackEntry: NavBackStackEntry,
    wallets: ArrayList<Wallet>,
    walletTypes: List<WalletType>,
    banks: List<Bank>,
    currencyOptions: List<Currency>,
    configManager: ConfigManager,
    selectedWalletId: String?,
    onWalletSelected: (Wallet) -> Unit,
    onCreateWallet: ((String, String?, String, String?, String, Double, String?, String?, String?, String?) -> Unit)?,
    navController: NavHostController,
) {
    // The add action is only offered when wallets can be created.
    val onAddWallet: (() -> Unit)? =
        if (onCreateWallet != null) {
            // Remembered per navController. onCreateWallet is only tested for null here and never
            // called; the action just navigates, and it fails if no destination is registered
            // under createWallet.
            remember(navController) { { navController.navigate("createWallet") } }
        } else {
            null
        }
    // The arguments are positional, so their order must follow WalletListContent's parameter
    // order.
    WalletListContent(wallets, walletTypes, banks, currencyOptions, configManager, selectedWalletId, onWalletSelected, onAddWallet)
}
