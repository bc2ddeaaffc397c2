/*
 * Currency picker destination for wallet creation. It lists the currencies with the state's
 * current currencyId marked as selected. On a pick, it writes the chosen id into the shared
 * CreateWalletState and pops back to the previous screen.
 */
package app.yekan.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.models.Currency

@ExperimentalMaterial3Api
@Composable
fun AnimatedContentScope.WalletCurrencyRoute(
    backStackEntry: NavBackStackEntry,
    currencies: List<Currency>,
    state: CreateWalletState,
    navController: NavHostController,
) {
    val selectedCurrencyId = state.currencyId
    // The lambda is reused across recompositions while navController stays the same. It stores the
    // id before popping, so the screen it returns to reads the new value from the same state.
    val onCurrencySelected: (Long?) -> Unit =
        remember(navController) {
            { currencyId ->
                state.currencyId = currencyId
                navController.popBackStack()
            }
        }
    CurrencySelectionContent(
        currencies = currencies,
        selectedId = selectedCurrencyId,
        onCurrencySelected = onCurrencySelected,
    )
}
