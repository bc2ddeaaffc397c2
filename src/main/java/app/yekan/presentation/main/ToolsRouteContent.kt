/*
 * Renders the tools destination, giving ToolsScreen three navigation actions (back, budgets and
 * goals), each built from navController.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.categories.CategoryNavigationAction

class ToolsRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Each action is keyed on navController and differs only in the number passed with it.
        val onBack = remember(navController) { CategoryNavigationAction(navController, 6) }
        val onBudgets = remember(navController) { CategoryNavigationAction(navController, 7) }
        val onGoals = remember(navController) { CategoryNavigationAction(navController, 8) }
        ToolsScreen(onBack, onBudgets, onGoals)
    }
}
