/*
 * Adds the "bank-selection" destination. When showCreateWallet is true it renders the bank
 * selection step with the banks, ConfigManager and shared CreateWalletState; otherwise it pops
 * itself off the back stack.
 */
package app.yekan.ui.components

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

/**
 * Route for wallet bank selection
 */
fun NavGraphBuilder.walletBankSelectionRoute(
    navController: NavHostController,
    banks: List<Bank>,
    configManager: ConfigManager,
    createWalletState: CreateWalletState,
    showCreateWallet: Boolean
) {
    composable(
        route = "bank-selection"
    ) {
        if (showCreateWallet) {
            createWalletBankSelection(navController, banks, configManager, createWalletState)
        } else {
            // The pop runs inside a Unit-keyed effect so it happens once per entry rather than
            // during every recomposition.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
        }
    }
}
