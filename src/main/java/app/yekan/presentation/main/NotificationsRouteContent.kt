/*
 * Shows the notification list as a destination whose only navigation is back, which pops the
 * stack.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.presentation.notifications.NotificationsScreen

class NotificationsRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The bottom navigation and response callbacks are passed as null.
        NotificationsScreen(
            onBack = { navController.popBackStack() },
            onBottomNavigate = null,
            onApiResponseReceived = null,
        )
    }
}
