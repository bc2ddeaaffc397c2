/*
 * Shows the financial calendar and maps each of its callbacks to a navigation action, while the
 * search callback and the starting date filter come from the caller rather than from the route's
 * arguments.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.calendar.FinancialCalendarScreen

class FinancialCalendarRouteContent(
    private val navController: NavHostController,
    private val selectedDate: String,
    private val onSearchClick: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        FinancialCalendarScreen(
            onBack = { navController.popBackStack() },
            onNavigateToObligationDetail = { obligationId ->
                navController.navigate("obligations/$obligationId")
            },
            initialDateFilter = selectedDate,
            onSearchClick = onSearchClick,
            onNavigateToTransaction = { navController.navigate("edit_transaction/$it") },
            onFilterByDate = { navController.navigate("${MainDestinations.Filter.route}?date=$it") },
        )
    }
}
