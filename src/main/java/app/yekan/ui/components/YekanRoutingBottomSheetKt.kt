@file:JvmName("YekanRoutingBottomSheetKt")

package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.yekan.R

@Composable
fun YekanRoutingBottomSheet(onDismiss: () -> Unit) {
    val navController = rememberNavController()
    // Reading the back stack as state recomposes the sheet whenever the route changes, so the
    // title follows navigation.
    val backStackEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = backStackEntry?.destination?.route
    // On the "list" route, which the form's button opens, the title names the save step.
    val title = if (currentRoute == "list") {
        stringResource(R.string.yekan_routing_title) + " / " + stringResource(R.string.yekan_save)
    } else {
        stringResource(R.string.yekan_routing_title)
    }

    // Back goes to the previous route inside the sheet; the sheet is dismissed when nothing is left to pop
    BackHandler(
        enabled = navController.previousBackStackEntry != null,
        onBack = remember(onDismiss, navController) {
            { if (!navController.popBackStack()) onDismiss() }
        }
    )

    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.empty()
    ) {
        // The builder lambda is remembered per controller so the graph is not rebuilt on every
        // recomposition; it registers the form and the list it opens.
        NavHost(
            navController = navController,
            startDestination = "form",
            builder = remember(navController) {
                { UiCallbackDispatcher(navController, 0)(this) }
            }
        )
    }
}
