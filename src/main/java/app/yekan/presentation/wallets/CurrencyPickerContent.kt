/*
 * Renders a currency list as a navigation destination, as a composable lambda that ignores its
 * animated scope and back-stack entry. It passes the stored currencies and the selected id from
 * the shared MutableState into CurrencySelectionContent, whose selection callback is a
 * PopWithResult built from the nav controller and that same state.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.models.Currency
import app.yekan.ui.components.CurrencySelectionContent

class CurrencyPickerContent(
    private val selectedCurrencyState: MutableState<Long?>,
    private val navController: NavHostController,
    private val currencies: List<*>,
) : @Composable (
    (AnimatedContentScope, NavBackStackEntry) -> Unit
) {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CurrencySelectionContent(
            currencies = currencies as List<Currency>,
            selectedId = selectedCurrencyState.value,
            onCurrencySelected =
                remember(selectedCurrencyState, navController) {
                    PopWithResult(
                        navController,
                        selectedCurrencyState as MutableState<Any?>,
                        0,
                    )
                },
        )
    }
}
