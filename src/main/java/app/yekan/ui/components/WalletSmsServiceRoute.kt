/*
 * Adds the "sms-service" destination, which renders the SMS service step with only the nav
 * controller and no guard flag.
 */
package app.yekan.ui.components

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * Route for wallet SMS service screen
 */
fun NavGraphBuilder.walletSmsServiceRoute(
    navController: NavHostController
) {
    composable(
        route = "sms-service"
    ) {
        createWalletSmsService(navController)
    }
}
