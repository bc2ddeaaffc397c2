package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.transactionpage.TransactionScreen

/**
 * Holds shared filter, sort and search state owned by the caller, so clearing here is visible to
 * every other holder of the same MutableState.
 */
class MainScreenRoute26(
    private val navController: NavHostController,
    private val onAction: () -> Unit,
    private val filterState: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val searchState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The screen is always given null filters, sort and search; the held states are only
        // written, by clearing, never read here.
        TransactionScreen(
            currentFilters = null,
            currentSort = null,
            searchQuery = null,
            onClearAllFilters = { _ ->
                filterState.value = null
                sortState.value = null
                searchState.value = null
            },
            onBottomNavigate = { route -> navController.navigate(route) },
            onBack = { navController.popBackStack() },
            onAddTransaction = onAction,
        )
    }
}
