package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Adapts expiry-date selection to a navigation destination; the picked value goes to onResult
 * after popping.
 */
internal class ExpiryDateSelectionRoute(
    private val label: String,
    private val onResult: (Int) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) = expiryDateSelectionScreen(
        label = label,
        onCancel = WalletNavAction(navController, 13),
        onResult = PopWithCallback(onResult, navController, 1))
}
