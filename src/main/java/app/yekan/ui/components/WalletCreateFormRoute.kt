/*
 * Navigation destination that shows the wallet creation form, or draws nothing when no creation
 * callback is supplied. It reduces the wallet list to its names and passes them to
 * CreateWalletFormContent, along with the shared form state, the type and currency lists and the
 * config, snackbar and context handles.
 */
package app.yekan.ui.components

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager

@ExperimentalMaterial3Api
@Composable
fun AnimatedContentScope.WalletCreateFormRoute(
    backStackEntry: NavBackStackEntry,
    onCreateWallet: ((String, String?, String, String?, String, Double, String?, String?, String?, String?) -> Unit)?,
    navController: NavHostController,
    walletTypes: List<WalletType>,
    currencies: List<Currency>,
    currencyOptions: List<Currency>,
    configManager: ConfigManager,
    wallets: ArrayList<Wallet>,
    state: CreateWalletState,
    snackbarManager: YekanSnackbarManager,
    context: Context,
) {
    // A null callback means there is nothing to submit to, so the route returns before composing
    // any form.
    if (onCreateWallet == null) return
    // Only names are passed on: wallets named Cash and Savings become ["Cash", "Savings"] as
    // existingWalletNames.
    val existingWalletNames = wallets.map { it.name }
    CreateWalletFormContent(
        navController = navController,
        walletTypes = walletTypes,
        currencies = currencies,
        currencyOptions = currencyOptions,
        configManager = configManager,
        existingWalletNames = existingWalletNames,
        onCreateWallet = onCreateWallet,
        state = state,
        snackbarManager = snackbarManager,
        context = context,
    )
}
