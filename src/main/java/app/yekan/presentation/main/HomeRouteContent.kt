/*
 * Shows the home screen and connects its navigation callbacks to the host's controller, passing
 * the menu callback, sheet manager and main view model through from the caller. Wallet, transfer
 * and conflict destinations are typed route objects built from an id, while reports is reached by
 * a string route.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.ui.components.YekanBottomSheetManager

class HomeRouteContent(
    private val navController: NavHostController,
    private val onMenuClick: () -> Unit,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val mainViewModel: MainViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The view model here is the instance passed in, not one created by Hilt for this entry,
        // so home works on the caller's instance rather than one scoped to this back stack entry.
        HomeScreen(
            onNavigateToWalletTransactions = { walletId ->
                navController.navigate(
                    WalletTransactionsRoute(walletId),
                )
            },
            onNavigateToWalletTransfer = { sourceWalletId ->
                navController.navigate(
                    WalletTransferRoute(sourceWalletId),
                )
            },
            onNavigateToCalendar = { navController.navigate(CalendarTabRoute) },
            onNavigateToReports = { navController.navigate("${Route.REPORTS}") },
            onNavigateToConflictResolutionForConflict = { conflictId ->
                navController.navigate(
                    ConflictResolutionForConflictRoute(conflictId),
                )
            },
            onNavigateToConflictResolution = {
                navController.navigate(
                    ConflictResolutionRoute,
                )
            },
            onMenuClick = onMenuClick,
            bottomSheetManager = bottomSheetManager,
            viewModel = mainViewModel,
        )
    }
}
