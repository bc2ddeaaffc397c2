package app.yekan.ui.components

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * Route for wallet calculator screen
 */
fun NavGraphBuilder.walletCalculatorRoute(
    navController: NavHostController,
    createWalletState: CreateWalletState,
    wallets: List<Wallet>
) {
    composable(
        route = "calculator"
    ) {
        // Always shown, whatever showCreateWallet is; only the bank, details and expiry routes
        // check it.
        createWalletCalculator(
            navController,
            wallets,
            createWalletState
        )
    }
}
