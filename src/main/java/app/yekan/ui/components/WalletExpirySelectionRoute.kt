/*
 * Adds the "expiry-selection" destination. It shows the expiry step backed by the shared
 * CreateWalletState while showCreateWallet is true, and otherwise leaves the destination.
 */
package app.yekan.ui.components

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * Route for wallet expiry selection screen
 */
fun NavGraphBuilder.walletExpirySelectionRoute(
    navController: NavHostController,
    createWalletState: CreateWalletState,
    showCreateWallet: Boolean
) {
    composable(
        route = "expiry-selection"
    ) {
        if (showCreateWallet) {
            createWalletExpirySelection(navController, createWalletState)
        } else {
            // The Unit key makes the pop launch once on entry instead of on every recomposition.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
        }
    }
}
