package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.savings.SavingsGoalsScreen

/**
 * Route content for the savings goals list; turns the screen's callbacks into navigation calls on
 * the given controller.
 */
internal class SavingsGoalsRouteContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Both the detail and add routes use the sub-route transitions, so they animate the same
        // way when pushed from this list.
        SavingsGoalsScreen(
            onBack = { navController.navigateUp() },
            onGoalClick = { goalId ->
                navController.navigate(
                    route = MainDestinations.SavingsGoalDetailRoute.create(goalId),
                    navOptions = YekanRouteTransitions.subRoute()
                )
            },
            onAddGoalClick = {
                navController.navigate(
                    route = MainDestinations.AddSavingsGoalRoute.createDraft(),
                    navOptions = YekanRouteTransitions.subRoute()
                )
            }
        )
    }
}
