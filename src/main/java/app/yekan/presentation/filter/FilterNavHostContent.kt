/*
 * Hosts the filter flow's own navigation graph: a NavHost that opens on the filter_main route and
 * gets its destinations from FilterNavGraphBuilder. That builder receives the controller, config,
 * state and every callback given to this class.
 */
package app.yekan.presentation.filter

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.yekan.data.models.Account
import app.yekan.data.models.Category
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.ConfigManager

class FilterNavHostContent(
    private val navController: NavHostController,
    private val configManager: ConfigManager,
    private val uiState: FilterUiState,
    private val onAccountSelect: (Account?) -> Unit,
    private val onWalletFilter: (Wallet) -> Unit,
    private val onCategoryFilter: (Category) -> Unit,
    private val onTagFilter: (Tag) -> Unit,
    private val onPersonFilter: (Person) -> Unit,
    private val onFilterAction: (Long?, Long?) -> Unit
) {
    @Composable
    operator fun invoke(onDismiss: @Composable () -> Unit) {
        // startDestination must match a route the builder registers, or building the graph fails.
        // The same navController is given to the builder, so its screens navigate within this
        // host.
        NavHost(
            navController = navController,
            startDestination = "filter_main",
            builder = FilterNavGraphBuilder(
                navController,
                configManager,
                uiState,
                onAccountSelect,
                onWalletFilter,
                onCategoryFilter,
                onTagFilter,
                onPersonFilter,
                onFilterAction
            )
        )
    }
}
