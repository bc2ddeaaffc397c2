/*
 * Registers every screen route on a NavGraphBuilder and gives each screen its navigation
 * callbacks. An AppNavGraph instance is itself the graph-building function: invoke adds the
 * destinations, and each one builds its screen when shown. Most callbacks are NavCallbackAction
 * (no argument) or NavRouteAction (one argument) objects that share the same NavHostController,
 * and a numeric id picks the navigation call each one makes. pendingRoute and
 * onPendingRouteConsumed are passed only to the main screen.
 */
package app.yekan

import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.yekan.presentation.auth.AddUserScreen
import app.yekan.presentation.auth.AuthScreen
import app.yekan.presentation.developer.BankIconDiagnosticsScreen
import app.yekan.presentation.developer.DeveloperDatabaseScreen
import app.yekan.presentation.developer.DeveloperScreen
import app.yekan.presentation.developer.EntitlementDiagnosticsScreen
import app.yekan.presentation.developer.HttpLogScreen
import app.yekan.presentation.developer.PendingSyncEventsScreen
import app.yekan.presentation.filter.FilterScreen
import app.yekan.presentation.intro.IntroScreen
import app.yekan.presentation.main.MainScreen
import app.yekan.presentation.sync.InitialSyncProgressScreen
import app.yekan.presentation.transactions.EditTransactionScreenWithToolbar

/**
 * Implements Function1 so an instance can be passed wherever a NavGraphBuilder builder lambda is
 * expected.
 */
internal class AppNavGraph(
    private val navController: NavHostController,
    private val pendingRoute: String?,
    private val onPendingRouteConsumed: () -> Unit,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(p1: NavGraphBuilder) {
        // Id 16 opens auth and pops intro inclusively, so Back from sign-in does not return to the
        // intro.
        p1.composable("intro") { IntroScreen(NavCallbackAction(navController, 16)) }
        p1.composable("auth") {
            // Ids 14 and 8 both remove auth from the stack, going to main and sync_progress
            // respectively. Id 9 pushes developer on top of auth.
            AuthScreen(NavCallbackAction(navController, 14), NavCallbackAction(navController, 8), NavCallbackAction(navController, 9))
        }
        p1.composable("add_user") {
            // NavRouteAction 0 needs a Boolean: true opens sync_progress, false opens main, and
            // both clear the stack. Id 1 pops back and id 12 opens developer.
            AddUserScreen(NavRouteAction(navController, 0), NavCallbackAction(navController, 1), NavCallbackAction(navController, 12))
        }
        p1.composable("sync_progress") {
            // Finishing the first sync moves to main, with options supplied by
            // NavigationBuilderAction.
            InitialSyncProgressScreen(onSyncComplete = { navController.navigate("main", NavigationBuilderAction(16)) })
        }
        // Id 10 opens main and pops app_lock inclusively, so Back from main cannot reshow the lock
        // screen.
        p1.composable("app_lock") { AppLockWrapper(NavCallbackAction(navController, 10), Modifier) }
        p1.composable("main") {
            // Ids 18 to 23 open the developer screens; the developer screen reuses 19 to 23 for
            // the same targets.
            MainScreen(
                onNavigateToSettings = NavCallbackAction(navController, 15),
                onNavigateToRoute = null,
                onNavigateToDeveloper = NavCallbackAction(navController, 18),
                onNavigateToEntitlementDiagnostics = NavCallbackAction(navController, 19),
                onNavigateToDeveloperDatabase = NavCallbackAction(navController, 20),
                onNavigateToHttpLogs = NavCallbackAction(navController, 21),
                onNavigateToPendingSync = NavCallbackAction(navController, 22),
                onNavigateToBankIconDiagnostics = NavCallbackAction(navController, 23),
                // Signing out leaves only the sign-in screen on the stack.
                onLogout = { navController.navigate("auth", NavigationBuilderAction(2)) },
                onAddUser = { navController.navigate("add_user") },
                onUserSwitched = { NavCallbackAction(navController, 13)() },
                pendingAccountId = null,
                onPendingAccountHandled = null,
                openAddTransaction = false,
                onAddTransactionOpened = null,
                pendingRoute = pendingRoute,
                onPendingRouteConsumed = onPendingRouteConsumed,
            )
        }
        // wallet_id is an optional query argument; when it is absent the screen receives an empty
        // string, not null. NavRouteAction 4 opens edit_transaction with a String id.
        p1.composable("filter?wallet_id={wallet_id}") { backStackEntry ->
            FilterScreen(backStackEntry.arguments?.getString("wallet_id") ?: "", NavCallbackAction(navController, 2), NavRouteAction(navController, 4))
        }
        // A path argument is required. A route without a transactionId segment does not match.
        p1.composable(
            "edit_transaction/{transactionId}",
            listOf(navArgument("transactionId") { type = NavType.StringType }),
        ) { backStackEntry ->
            EditTransactionScreenWithToolbar(backStackEntry.arguments?.getString("transactionId") ?: "", NavCallbackAction(navController, 3))
        }
        p1.composable("developer") {
            // Its first callback, id 4, pops back; the rest match the main screen's diagnostic
            // links.
            DeveloperScreen(
                NavCallbackAction(navController, 4), NavCallbackAction(navController, 19), NavCallbackAction(navController, 20),
                NavCallbackAction(navController, 21), NavCallbackAction(navController, 22), NavCallbackAction(navController, 23),
            )
        }
        // Each diagnostic screen's callback id (5, 6, 24, 25, 27) maps to popBackStack, so it
        // returns to whichever screen opened it.
        p1.composable("developer_entitlements") { EntitlementDiagnosticsScreen(NavCallbackAction(navController, 5)) }
        p1.composable("developer_database") { DeveloperDatabaseScreen(NavCallbackAction(navController, 6)) }
        p1.composable("developer_http_logs") { HttpLogScreen(NavCallbackAction(navController, 24)) }
        p1.composable("developer_pending_sync_events") { PendingSyncEventsScreen(NavCallbackAction(navController, 25)) }
        p1.composable("developer_bank_icon_diagnostics") { BankIconDiagnosticsScreen(NavCallbackAction(navController, 27)) }
    }
}
