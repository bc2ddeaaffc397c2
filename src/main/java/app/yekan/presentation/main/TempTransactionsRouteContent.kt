/*
 * Shows the temporary transactions screen; back pops the stack, any bottom navigation route the
 * screen emits is navigated to as given, and the response callback is passed as null.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.transactions.TempTransactionsScreen

class TempTransactionsRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        TempTransactionsScreen(
            onBack = { navController.popBackStack() },
            onBottomNavigate = { route -> navController.navigate(route) },
            onApiResponseReceived = null,
        )
    }
}
