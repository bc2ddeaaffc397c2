/*
 * Fills the bottom bar row with its tabs in a fixed order: settings, tools, a spacer, an optional
 * transactions tab, then home. A tab is selected when the current destination or any graph above
 * it has the tab's route. Tapping a tab navigates to that route through the shared NavController.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.List
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.yekan.R
import app.yekan.ui.components.FabBottomNavigationItem
import app.yekan.ui.components.FabSpacer

/**
 * The values are read on each composition. showTransactionTab decides whether there are three or
 * four tabs, and badgeCount only reaches the tools icon.
 */
internal class BottomNavigationBarWithFabItemsLambda(private val currentDestination: NavDestination?, private val navController: NavController, private val showTransactionTab: Boolean, private val badgeCount: Int) {
    @Composable
    operator fun invoke(BottomNavigationBar: RowScope) {
        // Comparing with == true turns a null destination into false, so no tab is selected until
        // a destination exists.
        val consume = currentDestination?.hierarchy?.any { it.route == MainDestinations.Settings.route } == true
        BottomNavigationBar.FabBottomNavigationItem(consume, { navController.navigate(MainDestinations.Settings.route) }, { Icon(Icons.Rounded.Settings, stringResource(R.string.nav_settings)) }, label = { Text(stringResource(R.string.nav_settings)) })
        // The tools tab stays selected on every screen reached from it
        val consume2 = currentDestination?.hierarchy?.any { it.route == MainDestinations.Tools.route || it.route == MainDestinations.TempTransactions.route || it.route == MainDestinations.Obligations.route || it.route == MainDestinations.ObligationDetail.route || it.route == MainDestinations.SavingsGoals.route || it.route == MainDestinations.SavingsGoalDetail.route } == true
        // A new BadgeLambda is built on each composition, so the dot follows the latest count.
        BottomNavigationBar.FabBottomNavigationItem(consume2, { navController.navigate(MainDestinations.Tools.route) }, { BadgeLambda(badgeCount)() }, label = { Text(stringResource(R.string.nav_tools)) })
        // Keeps the two tabs before it apart from the tabs after it.
        BottomNavigationBar.FabSpacer()
        // When this is false, the transactions tab is left out and only home follows the spacer.
        if (showTransactionTab) {
            val it = currentDestination?.hierarchy?.any { it.route == MainDestinations.Transactions.route } == true
            BottomNavigationBar.FabBottomNavigationItem(it, { navController.navigate(MainDestinations.Transactions.route) }, { Icon(Icons.Rounded.List, stringResource(R.string.nav_transactions)) }, label = { Text(stringResource(R.string.nav_transactions)) })
        }
        val consume3 = currentDestination?.hierarchy?.any { it.route == MainDestinations.Home.route } == true
        BottomNavigationBar.FabBottomNavigationItem(consume3, { navController.navigate(MainDestinations.Home.route) }, { Icon(Icons.Rounded.Home, stringResource(R.string.nav_home)) }, label = { Text(stringResource(R.string.nav_home)) })
    }
}
