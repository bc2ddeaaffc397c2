/*
 * Shows a currency bottom sheet as a navigation destination when showCurrencyPicker is true, and
 * otherwise leaves the destination straight away. The sheet reads the selected id from the shared
 * MutableState. Its selection callback is a PopWithResult built from the nav controller and that
 * state, and dismissing the sheet calls navigateUp.
 */
package app.yekan.presentation.wallets

import app.yekan.data.models.Currency
import app.yekan.ui.components.CurrencySelectionBottomSheet
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.preferences.ConfigManager

class WalletNavGraphContent(
    private val showCurrencyPicker: Boolean,
    private val currencies: List<Currency>,
    private val configManager: ConfigManager,
    private val navController: NavHostController,
    private val selectedCurrencyState: MutableState<Long?>,
) : @Composable (
    (AnimatedContentScope, NavBackStackEntry) -> Unit
) {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        if (showCurrencyPicker) {
            CurrencySelectionBottomSheet(
                currencies = currencies,
                selectedId = selectedCurrencyState.value,
                onCurrencySelected =
                    remember(navController) {
                        @Suppress("UNCHECKED_CAST")
                        PopWithResult(
                            navController,
                            selectedCurrencyState as MutableState<Any?>,
                            1,
                        )
                    },
                onDismiss = { navController.navigateUp() },
            )
        } else {
            // The pop runs inside an effect keyed on Unit, so it happens once when this branch
            // enters composition. It does not run during composition itself or again on each
            // recomposition.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
        }
    }
}
