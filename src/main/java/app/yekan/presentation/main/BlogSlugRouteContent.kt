/*
 * Renders a single blog post destination by building the page address from the slug argument and
 * showing it in BlogWebViewScreen.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.blog.BlogWebViewScreen
import app.yekan.presentation.categories.CategoryNavigationAction

class BlogSlugRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val slug = entry.arguments?.getString("slug")
        // A missing slug becomes an empty string, so the address then points at the blog path
        // itself with the same query.
        val url = "https://budget-site.example/blog/${slug.orEmpty()}?app=1"
        val onBack = remember(navController) { CategoryNavigationAction(navController, 3) }
        BlogWebViewScreen(url, onBack)
    }
}
