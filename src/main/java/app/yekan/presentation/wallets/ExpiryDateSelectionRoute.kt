/*
 * Wraps ExpiryDateSelectionScreen as a navigation destination, seeding it with the stored label as
 * the initial expiry.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class ExpiryDateSelectionRoute(
    private val label: String,
    private val onResult: (Any?) -> Unit,
    private val navController: NavHostController
) {
    /**
     * The selection callback is a PopWithCallback over onResult, built on each invocation.
     */
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) = ExpiryDateSelectionScreen(
        initialExpiry = label,
        onBack = WalletNavAction(navController, 13),
        onSelected = PopWithCallback(onResult, navController, 1))
}
