/*
 * Builds the app's bottom bar with a floating add button over its centre. Each item works out
 * whether it is selected from the current navigation destination. Every click, the add button's
 * included, hands a route string to onNavigationItemClick, leaving the actual navigation to the
 * caller.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.List
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.yekan.R
import app.yekan.ui.components.CenterFloatingActionButton
import app.yekan.ui.components.FabBottomNavigation
import app.yekan.ui.components.FabBottomNavigationItem
import app.yekan.ui.components.FabSpacer

/**
 * The main bottom bar: settings, tools (badged with the temporary-transaction count), the add
 * button's gap, transactions and home; the add button shows only when [showAddButton].
 */
@Composable
internal fun BottomNavigation(
    modifier: Modifier,
    currentDestination: NavDestination?,
    onNavigationItemClick: (String) -> Unit,
    showAddButton: Boolean,
    tempTransactionsCount: Int,
) {
    // True when the current destination or any graph enclosing it has one of the given routes; a
    // null destination makes the comparison with true fail, so nothing is highlighted. Example: on
    // ObligationDetail the tools item is selected.
    fun selected(vararg routes: MainDestinations) =
        currentDestination?.hierarchy?.any { d -> routes.any { it.route == d.route } } == true
    Box(modifier.fillMaxWidth()) {
        FabBottomNavigation(Modifier.fillMaxWidth().align(Alignment.BottomCenter), MaterialTheme.colors.surface) {
            FabBottomNavigationItem(
                selected(MainDestinations.Settings), { onNavigationItemClick(MainDestinations.Settings.route) },
                { Icon(Icons.Rounded.Settings, null) }, label = { Text(stringResource(R.string.nav_settings)) },
            )
            // The tools item stays highlighted on six destinations reached from it, and its icon
            // slot receives the temporary-transaction count for its badge.
            FabBottomNavigationItem(
                selected(
                    MainDestinations.Tools, MainDestinations.TempTransactions, MainDestinations.Obligations,
                    MainDestinations.ObligationDetail, MainDestinations.SavingsGoals, MainDestinations.SavingsGoalDetail,
                ),
                { onNavigationItemClick(MainDestinations.Tools.route) },
                { BadgeLambda(tempTransactionsCount)() }, label = { Text(stringResource(R.string.nav_tools)) },
            )
            // Emitted even when the add button is hidden, so the four items keep the same places
            // either way.
            FabSpacer()
            FabBottomNavigationItem(
                selected(MainDestinations.Transactions), { onNavigationItemClick(MainDestinations.Transactions.route) },
                { Icon(Icons.Rounded.List, null) }, label = { Text(stringResource(R.string.nav_transactions)) },
            )
            FabBottomNavigationItem(
                selected(MainDestinations.Home), { onNavigationItemClick(MainDestinations.Home.route) },
                { Icon(Icons.Rounded.Home, null) }, label = { Text(stringResource(R.string.nav_home)) },
            )
        }
        if (showAddButton) {
            // Raised 28dp from the box's top centre; tapping it passes the add-transaction route
            // like any other item.
            CenterFloatingActionButton(
                { onNavigationItemClick(MainDestinations.AddTransaction.route) },
                Modifier.align(Alignment.TopCenter).offset(y = (-28).dp),
                containerColor = MaterialTheme.colors.primary,
            ) { Icon(Icons.Rounded.Add, stringResource(R.string.action_add)) }
        }
    }
}
