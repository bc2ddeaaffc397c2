package app.yekan

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Builds the navigation graph as a function object, so it can be passed wherever a NavGraphBuilder
 * lambda is expected. The routes registered here are the only ones this graph can resolve.
 */
internal class AppNavGraph(
    private val navController: NavHostController,
    private val isSignedIn: Boolean,
    private val onExit: () -> Unit,
    private val walletId: String?,
    private val onSettings: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(p1: NavGraphBuilder) {
        p1.composable("intro") { IntroScreen(navController) }
        p1.composable("auth") { AuthScreen(navController) }
        p1.composable("add_user") { AddUserScreen(navController) }
        p1.composable("sync_progress") { SyncProgressScreen(navController) }
        p1.composable("app_lock") { AppLockScreen(navController) }
        p1.composable("main") {
            MainScreen(navController, isSignedIn, onExit, walletId, onSettings, menuExpanded)
        }
        // The query form makes wallet_id optional, so both "filter" and "filter?wallet_id=x" match
        // this route, and the argument is null when it is omitted.
        p1.composable("filter?wallet_id={wallet_id}") { backStackEntry ->
            FilterScreen(navController, backStackEntry.arguments?.getString("wallet_id"))
        }
        // A path argument is required. A route without a transactionId segment does not match,
        // though the screen still receives a nullable value.
        p1.composable(
            "edit_transaction/{transactionId}",
            listOf(navArgument("transactionId") { type = NavType.StringType }),
        ) { backStackEntry ->
            EditTransactionScreen(navController, backStackEntry.arguments?.getString("transactionId"))
        }
        // Developer routes sit in the same graph and are reached through the developer actions in
        // NavCallbackAction.
        p1.composable("developer") { DeveloperScreen(navController) }
        p1.composable("developer_entitlements") { DeveloperEntitlementsScreen(navController) }
        p1.composable("developer_database") { DeveloperDatabaseScreen(navController) }
        p1.composable("developer_http_logs") { DeveloperHttpLogsScreen(navController) }
        p1.composable("developer_pending_sync_events") { DeveloperPendingSyncEventsScreen(navController) }
        p1.composable("developer_bank_icon_diagnostics") { DeveloperBankIconDiagnosticsScreen(navController) }
    }
}
