/*
 * Adds the "calculator" destination, which renders the create-wallet calculator with the given
 * currencies and the shared CreateWalletState.
 */
package app.yekan.ui.components

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.data.models.Currency

/**
 * Route for wallet calculator screen
 */
fun NavGraphBuilder.walletCalculatorRoute(
    navController: NavHostController,
    createWalletState: CreateWalletState,
    currencies: List<Currency>
) {
    composable(
        route = "calculator"
    ) {
        // This route takes no showCreateWallet flag, so the calculator renders whenever it is
        // navigated to.
        createWalletCalculator(
            navController,
            currencies,
            createWalletState
        )
    }
}
