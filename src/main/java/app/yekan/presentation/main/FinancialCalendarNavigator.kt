package app.yekan.presentation.main

import androidx.navigation.NavHostController

/**
 * Navigates to the financial calendar screen when a route request is present.
 */
internal class FinancialCalendarNavigator(
    private val route: String?,
    private val navController: NavHostController
) {

    /**
     * Does nothing when no route request is present; the route value itself is not used as the
     * destination.
     */
    suspend operator fun invoke() {
        if (route != null) {
            navController.navigate(MainDestinations.FinancialCalendar.route) {
                // Single-top avoids stacking a second calendar copy if it is already on top of the
                // back stack.
                launchSingleTop = true
            }
        }
    }
}
