/*
 * Renders the edit-transaction destination, passing the transactionId argument and a back action
 * to EditTransactionScreenWithToolbar.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.categories.CategoryNavigationAction
import app.yekan.presentation.transactions.EditTransactionScreenWithToolbar

class EditTransactionRouteContent(private val navController: NavHostController) {
    @Composable
operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // A missing argument and a missing arguments bundle both yield an empty id rather than
        // null, so the screen always receives a String.
        val transactionId = entry.arguments?.getString("transactionId") ?: ""
        val onBack = remember(navController) { CategoryNavigationAction(navController, 5) }
        EditTransactionScreenWithToolbar(transactionId, onBack)
    }
}
