package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.preferences.ConfigManager

/**
 * Adapts bank selection to a navigation destination; the chosen bank is handed to onSelect and the
 * screen is popped.
 */
internal class BankSelectionRoute(
    private val items: List<Int>,
    private val walletId: Long?,
    private val configManager: ConfigManager,
    private val onSelect: (Int) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        // Selecting a bank pops back with the callback; cancelling goes through WalletNavAction.
        bankSelectionScreen(
            items = items,
            walletId = walletId,
            configManager = configManager,
            onBank = PopWithCallback(onSelect, navController, 0),
            onCancel = WalletNavAction(navController, 12))
    }
}
