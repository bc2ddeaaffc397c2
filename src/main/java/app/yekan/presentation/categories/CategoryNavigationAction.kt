/*
 * Maps a fixed integer action id to one navigation step on the shared controller: either popping
 * the back stack or navigating to a route. Ids 0, 1, 3, 4, 5, 9, 11, 12 and 17 to 20, plus any
 * unlisted id, go back. The remaining ids each open exactly one destination.
 */
package app.yekan.presentation.categories

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.yekan.NavRouteAction
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.presentation.main.MainDestinations
import app.yekan.presentation.main.NavConfigFunction

class CategoryNavigationAction(
    val navController: NavHostController,
    val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (this.actionId) {
            // popBackStack returns false when nothing can be popped. That result is ignored here,
            // so such a call simply has no effect.
            0, 1, 3, 4, 5, 9, 11, 12, 17, 18, 19, 20 -> this.navController.popBackStack()
            // Id 2 opens the literal "add_transaction" route with navigation options supplied by
            // NavRouteAction built with the same controller and 3.
            2 -> this.navController.navigate(
                "add_transaction",
                NavRouteAction(this.navController, 3)
            )
            6 -> this.navController.navigate(MainDestinations.TempTransactions.route)
            7 -> this.navController.navigate(MainDestinations.Obligations.route)
            8 -> this.navController.navigate(MainDestinations.SavingsGoals.route)
            10 -> this.navController.navigate(MainDestinations.Filter.route)
            // Ids 13 and 21 both navigate to the route built by addTransactionRoute and differ
            // only in the tab passed: OBLIGATION for 13, SAVINGS_GOAL for 21.
            13 -> this.navController.navigate(
                MainDestinations.addTransactionRoute(AddTransactionTab.OBLIGATION)
            )
            14 -> this.navController.navigate(MainDestinations.BlogIndex.route)
            15 -> this.navController.navigate(MainDestinations.FinancialCalendar.route)
            16 -> this.navController.navigate(
                MainDestinations.Notifications.route,
                NavConfigFunction(17) as NavOptionsBuilder.() -> Unit
            )
            21 -> this.navController.navigate(
                MainDestinations.addTransactionRoute(AddTransactionTab.SAVINGS_GOAL)
            )
            else -> this.navController.popBackStack()
        }
    }
}
