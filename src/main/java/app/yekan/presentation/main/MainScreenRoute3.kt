package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.obligations.ObligationsScreen

class MainScreenRoute3(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Adding and showing past obligations push fixed routes; a tapped obligation pushes a
        // detail route carrying its id.
        ObligationsScreen(
            onAddClick = { navController.navigate(ObligationsAddTypeSelectionScreenRoute) },
            onObligationClick = { obligationId ->
                navController.navigate(
                    ObligationDetailRoute(obligationId),
                )
            },
            onShowPastClick = { navController.navigate(ObligationsPastScreenRoute) },
            onTempTransactionClick = null,
            onApiResponseReceived = null,
        )
    }
}
