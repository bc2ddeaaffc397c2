package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.presentation.filter.FilterViewModel
import app.yekan.presentation.filter.filterScreen

class FilterRouteContent(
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
        // The calendar's day filter: that day's transactions, from its first millisecond to its last;
        // the home wallet card's: that wallet's transactions.
        val date = entry.arguments?.getString("date")?.toLongOrNull()
        val viewModel: FilterViewModel = hiltViewModel()
        // Seeded once: coming back from an edit keeps the filters the user changed since (a view model
        // restored empty after the process ended is seeded again).
        LaunchedEffect(date, walletId) {
            val seed = !viewModel.seeded && (date != null || !walletId.isNullOrBlank())
            viewModel.seeded = true
            if (seed) {
                date?.let { viewModel.setExactPeriod(it, it + 86_399_999) }
                walletId?.takeIf { it.isNotBlank() }?.let { viewModel.uiState.value = viewModel.uiState.value.copy(selectedWallets = setOf(it)) }
            }
            // The results are copies: back from an edit they are fetched again (not while the sheet holds unapplied choices).
            val state = viewModel.uiState.value
            if (seed || (state.transactions.isNotEmpty() && !state.showFilterBottomSheet)) viewModel.applyFilters()
        }
        filterScreen(
            walletId = walletId,
            // Back leaves the filter for the transactions tab, which does not lead back to it.
            onBack = { navController.navigate(MainDestinations.Transactions.route) { popUpTo(entry.destination.id) { inclusive = true }; launchSingleTop = true } },
            onFilterDone = { id -> navController.navigate("edit_transaction/$id") },
            onCategoryClick = null,
            onOwnerClick = null,
        )
    }
}
