package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.presentation.filter.FilterViewModel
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
        // The calendar's day filter: that day's transactions, from its first millisecond to its last.
        entry.arguments?.getString("date")?.toLongOrNull()?.let { date ->
            val viewModel: FilterViewModel = hiltViewModel()
            LaunchedEffect(date) {
                viewModel.setExactPeriod(date, date + 86_399_999)
                viewModel.applyFilters()
            }
        }
        filterScreen(
            walletId = walletId,
            onBack = { navController.navigate(MainDestinations.Transactions.route) },
            onFilterDone = { _ -> navController.popBackStack() },
            onCategoryClick = null,
            onOwnerClick = null,
        )
    }
}
