/*
 * Renders the blog destination by showing BlogWebViewScreen on a fixed blog address, with a back
 * action built from navController.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.blog.BlogWebViewScreen
import app.yekan.presentation.categories.CategoryNavigationAction

class BlogRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Keyed on navController, so a new controller yields a new action and otherwise the same
        // instance is reused.
        val onBack = remember(navController) { CategoryNavigationAction(navController, 4) }
        BlogWebViewScreen("https://budget-site.example/blog?app=1", onBack)
    }
}
