/*
 * Adapts the bank picker to a navigation destination. Each invocation for a back-stack entry shows
 * BankSelectionScreen with the stored bank list, using the wallet id as the current selection.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

internal class BankSelectionRoute(
    private val items: List<Bank>,
    private val walletId: Long?,
    private val configManager: ConfigManager,
    private val onSelect: (Any?) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        // A chosen bank's id is passed to a PopWithCallback built from onSelect and the
        // controller, and back is routed to a WalletNavAction.
        BankSelectionScreen(
            banks = items,
            selectedId = walletId,
            configManager = configManager,
            onBankSelected = { PopWithCallback(onSelect, navController, 0)(it.id) },
            onBack = WalletNavAction(navController, 12))
    }
}
