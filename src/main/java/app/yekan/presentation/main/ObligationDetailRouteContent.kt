/*
 * Shows one obligation's detail, taking its id from the back stack entry's obligationId argument,
 * and pops the stack on back.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.obligations.ObligationDetailScreen

class ObligationDetailRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument, or a missing argument bundle, becomes an empty id rather than null.
        val obligationId = entry.arguments?.getString("obligationId") ?: ""
        ObligationDetailScreen(
            obligationId = obligationId,
            onBack = { navController.popBackStack() },
        )
    }
}
