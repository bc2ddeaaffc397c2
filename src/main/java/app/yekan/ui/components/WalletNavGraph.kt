/*
 * Registers eight string routes for the wallet flow on a NavGraphBuilder, and each route renders
 * one content composable. All the lists, configManager and navController are passed unchanged from
 * the caller. The create route and the picker routes receive one shared createWalletState object,
 * so screens reached by navigating between these routes work on the same state instance.
 */
package app.yekan.ui.components

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.ConfigManager

/**
 * Routes are only declared here; their content composes when navController navigates to one of
 * these strings. walletList is the same ArrayList object for both the list and create screens.
 */
fun NavGraphBuilder.walletNavGraph(
    navController: NavHostController,
    walletList: ArrayList<Wallet>,
    currencyList: List<Currency>,
    bankList: List<Bank>,
    optionList: List<TransactionOption>,
    configManager: ConfigManager,
    createWalletState: CreateWalletState,
    snackbarManager: YekanSnackbarManager,
    selectedId: String?,
    onSelect: (String) -> Unit,
    onAction: (String, String, String?, String, String, String, String?, String?, Long?, Double?) -> Unit,
    context: Context,
    enableBanks: Boolean
) {
    // Only this route gets selectedId and onSelect. It is also one of just two routes, with
    // createWallet, that receive the ten-argument onAction callback.
    composable("walletList") {
        WalletListContent(
            walletList = walletList,
            currencyList = currencyList,
            bankList = bankList,
            optionList = optionList,
            configManager = configManager,
            selectedId = selectedId,
            onSelect = onSelect,
            onAction = onAction,
            navController = navController
        )
    }

    // Only this route receives snackbarManager and context, along with the createWalletState that
    // the currencies, banks, calculator, bankDetails and expiry routes also receive.
    composable("createWallet") {
        CreateWalletContent(
            onAction = onAction,
            navController = navController,
            currencyList = currencyList,
            optionList = optionList,
            bankList = bankList,
            configManager = configManager,
            walletList = walletList,
            createWalletState = createWalletState,
            snackbarManager = snackbarManager,
            context = context
        )
    }

    // Gets the currency list and the shared createWalletState but not configManager or bankList.
    composable("currencies") {
        CurrencyListContent(
            navController = navController,
            createWalletState = createWalletState,
            currencyList = currencyList
        )
    }

    // enableBanks goes only to the banks, bankDetails and expiry routes. It is passed through
    // untouched, so its effect is decided inside those screens.
    composable("banks") {
        BankListContent(
            enableBanks = enableBanks,
            navController = navController,
            bankList = bankList,
            configManager = configManager,
            createWalletState = createWalletState
        )
    }

    // Shares createWalletState and currencyList with the currencies route.
    composable("calculator") {
        CalculatorContent(
            navController = navController,
            createWalletState = createWalletState,
            currencyList = currencyList
        )
    }

    composable("bankDetails") {
        BankDetailsContent(
            enableBanks = enableBanks,
            navController = navController,
            bankList = bankList,
            configManager = configManager,
            createWalletState = createWalletState
        )
    }

    composable("expiry") {
        ExpiryContent(
            enableBanks = enableBanks,
            navController = navController,
            createWalletState = createWalletState
        )
    }

    // Receives only navController and none of the shared wallet data or state.
    composable("smsService") {
        SmsServiceContent(
            navController = navController
        )
    }
}
