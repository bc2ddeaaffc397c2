/*
 * Pops one entry off the given controller's navigation back stack.
 */
package app.yekan.ui.components

import androidx.navigation.NavHostController

internal fun popWalletBackStack(navController: NavHostController) {
    navController.popBackStack()
}
