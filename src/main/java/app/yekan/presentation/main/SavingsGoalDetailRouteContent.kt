/*
 * Renders the savings goal detail screen for a navigation entry, taking goalId from the entry's
 * arguments and going up the back stack on back.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.savings.SavingsGoalDetailScreen

internal class SavingsGoalDetailRouteContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A missing arguments bundle or goalId key yields an empty string rather than null, so the
        // screen always receives a String.
        val goalId = entry.arguments?.getString("goalId").orEmpty()

        SavingsGoalDetailScreen(
            goalId = goalId,
            onBack = { navController.navigateUp() }
        )
    }
}
