/*
 * Renders the savings goals list for a navigation entry and turns its three actions into
 * navigation calls on the shared controller.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.presentation.savings.SavingsGoalsScreen

internal class SavingsGoalsRouteContent(
    private val navController: NavHostController
) {
    /**
     * Back only calls navigateUp. The goal path is built by string concatenation, so a goalId of
     * 42 gives savings_goals/42. The add route comes from MainDestinations.addTransactionRoute
     * instead of being written out here.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A goal opens its detail route; adding opens the add screen on its savings goal tab.
        SavingsGoalsScreen(
            onBack = { navController.navigateUp() },
            onGoalClick = { goalId ->
                navController.navigate("savings_goals/$goalId")
            },
            onAddGoalClick = {
                navController.navigate(MainDestinations.addTransactionRoute(AddTransactionTab.SAVINGS_GOAL))
            }
        )
    }
}
