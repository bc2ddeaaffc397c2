/*
 * Shows the month transaction browser as a destination that wires the screen's selection, filter
 * and back callbacks onto the navigation controller.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.transactionpage.TransactionScreen

class TransactionsRouteContent(
    private val navController: NavHostController,
    private val onAction: () -> Unit,
    private val filterState: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val searchState: MutableState<String?>,
) {
    /**
     * Opening the filter with no date or wallet argument means the filter route seeds nothing; it
     * re-applies filters only when its view model already holds results and its sheet is closed.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The month browser opens a transaction for editing and the filter screen.
        TransactionScreen(
            onTransactionAction = {},
            onTransactionSelected = { id -> navController.navigate("edit_transaction/$id") },
            onFilterClick = { navController.navigate(MainDestinations.Filter.route) },
            onBackClick = { navController.popBackStack() },
        )
    }
}
