package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.filter.filterScreen

class MainScreenRoute21(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing "wallet_id" argument leaves walletId null rather than failing; filterScreen
        // receives that null unchanged.
        val walletId = entry.arguments?.getString("wallet_id")
        filterScreen(
            walletId = walletId,
            onBack = { navController.navigate(MainDestinations.Transactions.route) },
            onFilterDone = { _ -> navController.popBackStack() },
            onCategoryClick = null,
            onOwnerClick = null,
        )
    }
}
