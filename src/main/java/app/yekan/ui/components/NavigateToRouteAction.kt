/*
 * Turns a variant number into a no-argument callback that navigates to a fixed route: 0 goes to
 * createCategory, 1 to createPerson, 2 to createTag, 3 to createWallet, and any other value to
 * list.
 */
package app.yekan.ui.components

import androidx.navigation.NavHostController

class NavigateToRouteAction(private val navController: NavHostController, private val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                navController.navigate("createCategory")
            }
            1 -> {
                navController.navigate("createPerson")
            }
            2 -> {
                navController.navigate("createTag")
            }
            3 -> {
                navController.navigate("createWallet")
            }
            else -> {
                // An unknown variant falls through to the list route rather than failing.
                navController.navigate("list")
            }
        }
    }
}
