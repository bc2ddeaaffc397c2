/*
 * Shows the obligations list for a navigation host, with both of its view models obtained through
 * Hilt inside this composable, so they are scoped to this back stack entry.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.presentation.obligations.ObligationsScreen

/**
 * Its only state is the controller; the detail route it pushes is the same obligations/{id} string
 * the calendar route builds, so both must change together.
 */
class ObligationsRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Adding opens the add screen on its obligation tab; a tapped obligation pushes a detail
        // route carrying its id.
        ObligationsScreen(
            onBack = { navController.popBackStack() },
            onObligationClick = { obligationId -> navController.navigate("obligations/$obligationId") },
            onAddClick = { navController.navigate(MainDestinations.addTransactionRoute(AddTransactionTab.OBLIGATION)) },
            viewModel = hiltViewModel(),
            capabilitiesViewModel = hiltViewModel(),
        )
    }
}
