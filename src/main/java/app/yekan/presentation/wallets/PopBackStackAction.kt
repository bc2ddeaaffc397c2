/*
 * Pops the navigation back stack when invoked, as a suspending callable action.
 */
package app.yekan.presentation.wallets

import androidx.navigation.NavHostController

class PopBackStackAction(private val navController: NavHostController) {
    suspend operator fun invoke() {
        navController.popBackStack()
    }
}
