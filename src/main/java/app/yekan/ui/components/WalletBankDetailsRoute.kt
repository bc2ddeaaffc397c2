/*
 * Adds the "bank-details" destination to a navigation graph. When showCreateWallet is true it
 * renders the create-wallet bank details step with the shared CreateWalletState; otherwise the
 * destination removes itself from the back stack.
 */
package app.yekan.ui.components

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

/**
 * Route for wallet bank details screen
 */
fun NavGraphBuilder.walletBankDetailsRoute(
    navController: NavHostController,
    banks: List<Bank>,
    configManager: ConfigManager,
    createWalletState: CreateWalletState,
    showCreateWallet: Boolean
) {
    composable(
        route = "bank-details"
    ) {
        if (showCreateWallet) {
            createWalletBankDetails(navController, banks, configManager, createWalletState)
        } else {
            // Keyed on Unit, so the pop is launched once when this destination enters composition,
            // not again on each recomposition.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
        }
    }
}
