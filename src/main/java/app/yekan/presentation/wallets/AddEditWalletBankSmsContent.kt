/*
 * Shows the SMS screen for one account number and, on back, may start an SMS count lookup before
 * leaving the route. The lookup result goes into resultState2, which the caller owns, so it can
 * arrive after this screen is gone.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import kotlinx.coroutines.launch

internal class AddEditWalletBankSmsContent(
    val title: String,
    val enabled: Boolean,
    val viewModel: SmsCountViewModel,
    val navController: NavHostController,
    val resultState2: MutableState<String>,
)

@Composable
internal fun AddEditWalletBankSmsContent.invoke(
    @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
    @Suppress("UNUSED_PARAMETER") it: NavBackStackEntry
) {
    /**
     * The route is popped on back whether or not enabled is true; only the lookup depends on
     * enabled.
     */
    AddEditWalletBankSms(
        accountNumber = title,
        isSmsEnabled = enabled,
        onBack = {
            if (enabled) {
                // Launched in the view model's scope rather than a composition scope, so popping
                // the route does not cancel the lookup.
                viewModel.viewModelScope.launch {
                    // The account number is passed as the sender to count.
                    AddEditWalletViewSmsLookup(viewModel, title, resultState2)()
                }
            }
            navController.popBackStack()
        },
    )
}
