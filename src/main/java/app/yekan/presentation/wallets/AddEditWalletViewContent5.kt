/*
 * Opens the calculator screen as a currency picker, preselecting the currency whose id is in
 * currencyIdState. The picked currency is stored in selectedCurrencyState, not currencyIdState,
 * and the route is popped.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.yekan.data.models.Currency

internal class AddEditWalletViewContent5(
    val currencies: List<Currency>,
    val navController: NavHostController,
    val currencyIdState: MutableState<Long?>,
    val selectedCurrencyState: MutableState<Currency?>,
)

@Composable
internal fun AddEditWalletViewContent5.invoke(
    @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
    @Suppress("UNUSED_PARAMETER") it: NavBackStackEntry
) {
    /**
     * Null when the id is null or not in the list. For example, id 3 with currencies [1, 2] gives
     * no preselection.
     */
    val selectedCurrency = currencies.find { it.id == currencyIdState.value }
    calculatorScreen(
        selectedCurrency = selectedCurrency,
        initialCurrencies = currencies,
        onResult = { currency ->
            selectedCurrencyState.value = currency
            navController.popBackStack()
        },
        onBackPressed = { navController.popBackStack() },
    )
}
