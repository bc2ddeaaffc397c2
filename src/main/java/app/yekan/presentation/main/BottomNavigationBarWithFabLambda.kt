/*
 * Builds the bottom bar container, passes it the theme's surface color as its second argument, and
 * fills its row with the tab items.
 */
package app.yekan.presentation.main

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.yekan.ui.components.FabBottomNavigation

internal class BottomNavigationBarWithFabLambda(private val modifier: Modifier, private val currentDestination: NavDestination?, private val navController: NavController, private val showTransactions: Boolean, private val badgeCount: Int) {
    @Composable
    operator fun invoke() {
        val contentColor = MaterialTheme.colors.surface
        FabBottomNavigation(modifier, contentColor) {
            // The content block's receiver is passed as the RowScope that the tab items are placed
            // in.
            BottomNavigationBarWithFabItemsLambda(currentDestination, navController, showTransactions, badgeCount)(this)
        }
    }
}
