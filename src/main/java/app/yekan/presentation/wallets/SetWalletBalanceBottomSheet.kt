/*
 * Composable bottom sheet that walks the user through setting a wallet's balance across three
 * screens, with the current screen held in local state and all wallet, currency, target and saving
 * data read from the view model's ui state flow. The first screen is balance input when a wallet
 * id is passed in, and wallet selection otherwise. Back moves from calculator to balance input and
 * from balance input to wallet selection, but only while away from the first screen. Errors placed
 * in the state are shown once in a snackbar and then cleared. Confirm appears only on balance
 * input and closes the sheet only through the success callback of confirmBalanceChange.
 */
package app.yekan.presentation.wallets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.ui.components.calculatorContent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bottom sheet that orchestrates the Set Wallet Balance flow:
 * 1. Wallet Selection → pick a wallet
 * 2. Balance Input → enter target balance, view adjustment
 * 3. Calculator → compute the target balance
 *
 * Error states are shown via snackbar.
 */
@Composable
fun SetWalletBalanceBottomSheet(
    selectedWalletId: String?,
    types: List<WalletType>,
    banks: List<Bank>,
    configManager: ConfigManager,
    onDismiss: () -> Unit,
    onResult: ((String) -> Unit)?,
    viewModel: SetWalletBalanceViewModel
) {
    // collectAsState makes every change to the view model's state recompose the sheet, so screens
    // always draw the latest wallets, target text and adjustment.
    val uiState by viewModel.uiState.collectAsState()
    // Despite its name this is a Context; it is needed because the effect and callbacks below run
    // outside composition, where stringResource cannot be called.
    val view = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // This is recomputed on every recomposition and compared against by the back handling, while
    // remember below keeps only its first value as the starting screen.
    val initialScreen = if (selectedWalletId != null) {
            BalanceScreen.BALANCE_INPUT
        } else {
            BalanceScreen.WALLET_SELECTION
        }
    // The MutableState holder is kept as well as the delegate so it can be handed to
    // BalanceActions, which lets the calculator callback change the screen.
    val screenState = remember { mutableStateOf(initialScreen) }
    var screen by screenState

    // Pre-select wallet if provided externally
    LaunchedEffect(selectedWalletId, uiState.wallets) {
        // The effect reruns when the wallet list arrives, so selection waits until wallets are
        // loaded; it skips when a wallet is already selected so a reload does not overwrite it.
        if (selectedWalletId != null && uiState.wallets.isNotEmpty() && uiState.selectedWallet == null) {
            viewModel.selectWallet(selectedWalletId)
        }
    }

    // Keyed on the error value, so an identical error only fires again after it has been cleared
    // to null in between.
    LaunchedEffect(uiState.error) {
        val error = uiState.error ?: return@LaunchedEffect
        // Only the known code is mapped to localized text; any other error string is shown as it
        // is.
        val message = when (error) {
            "error_no_balance_change" -> view.getString(R.string.wallet_balance_error_no_change)
            else -> error
        }
        // Launching in the remembered scope keeps the snackbar running even when a changed error
        // key restarts this effect.
        coroutineScope.launch {
            // showSnackbar suspends until the snackbar is dismissed, so the error stays set for
            // that whole time.
            snackbarHostState.showSnackbar(message)
            // Writing null directly into the flow resets the effect key, so the next error, even
            // the same text, is shown again.
            viewModel.uiState.update { it.copy(error = null) }
        }
    }

    // While on the first screen this handler is disabled, and system back is left to other
    // handlers.
    BackHandler(enabled = screen != initialScreen) {
        screen = if (screen == BalanceScreen.BALANCE_INPUT) BalanceScreen.WALLET_SELECTION else BalanceScreen.BALANCE_INPUT
    }

    val sheetTitle = when (screen) {
        BalanceScreen.WALLET_SELECTION -> stringResource(R.string.select_wallet)
        BalanceScreen.BALANCE_INPUT -> stringResource(R.string.set_wallet_balance_screen_title)
        // The calculator title combines both labels, for example "Set balance / Calculator".
        BalanceScreen.CALCULATOR -> "${stringResource(R.string.set_wallet_balance_screen_title)} / ${stringResource(R.string.calculator)}"
    }

    // Determine if the confirm button should be enabled
    val canConfirmEnabled = uiState.targetBalanceText.isNotBlank() &&
            uiState.adjustment != 0.0 && !uiState.isSaving

    // With a blank target, an adjustment of exactly 0.0 or a save in progress, the confirm button
    // stays disabled, and onConfirm checks the same flag again before saving.
    YekanBottomSheet(
        title = sheetTitle,
        // The sheet's Back is asked before the handler above: away from the start it goes back the same way.
        onBack = if (screen != initialScreen) ({
            screen = if (screen == BalanceScreen.BALANCE_INPUT) BalanceScreen.WALLET_SELECTION else BalanceScreen.BALANCE_INPUT
        }) else null,
        onDismiss = {
            viewModel.reset()
            onDismiss()
        },
        config = YekanBottomSheetConfig.create(
            stringResource(R.string.confirm)
        ).copy(
            showConfirmButton = screen == BalanceScreen.BALANCE_INPUT,
            confirmButtonEnabled = canConfirmEnabled,
            confirmButtonLoading = uiState.isSaving
        ),
        onConfirm = {
            if (canConfirmEnabled) {
                // The sheet is closed only from the success callback; on failure it stays open and
                // the error snackbar explains why.
                // On failure the error is already set in viewModel state; LaunchedEffect above
                // handles display.
                viewModel.confirmBalanceChange {
                    onResult?.invoke(view.getString(R.string.success))
                    // Closes through the caller's callback directly, not through the sheet's
                    // onDismiss wrapper below.
                    onDismiss()
                }
            }
        },
        content = { confirmButton ->
            when (screen) {
                BalanceScreen.WALLET_SELECTION -> {
                    // Picking a wallet both selects it in the view model and moves to balance
                    // input in one step.
                    WalletSelectionScreen(
                        wallets = uiState.wallets,
                        currencies = uiState.currencies,
                        configManager = configManager,
                        walletTypes = types,
                        banks = banks,
                        onWalletSelected = { wallet ->
                            viewModel.selectWallet(wallet.id)
                            screen = BalanceScreen.BALANCE_INPUT
                        },
                        onBack = {
                            viewModel.reset()
                            onDismiss()
                        }
                    )
                }
                BalanceScreen.BALANCE_INPUT -> {
                    // Until selectWallet has updated the state this is null, and the balance input
                    // screen draws nothing.
                    val wallet = uiState.selectedWallet
                    val currency = if (wallet != null) {
                        // When no currency id matches, null is passed on and the input screen
                        // receives no currency.
                        uiState.currencies.find { it.id == wallet.currencyId }
                    } else null

                    if (wallet != null) {
                        // Its own onConfirm is a no-op because saving goes through the sheet's
                        // confirm button, passed in as confirmSlot.
                        BalanceInputScreen(
                            wallet = wallet,
                            currency = currency,
                            currencies = uiState.currencies,
                            balance = uiState.currentBalance,
                            targetBalanceText = uiState.targetBalanceText,
                            adjustment = uiState.adjustment,
                            isEnabled = !uiState.isSaving,
                            onNavigateToCalculator = {
                                screen = BalanceScreen.CALCULATOR
                            },
                            onConfirm = {},
                            onBack = {
                                // A wallet passed in from outside closes the sheet instead of going back to the list
                                if (selectedWalletId != null) {
                                    // Resetting the view model before closing clears the selection
                                    // so the next opening starts fresh.
                                    viewModel.reset()
                                    onDismiss()
                                } else {
                                    // Returns to the list without resetting, so the previous
                                    // selection stays until another wallet is picked.
                                    screen = BalanceScreen.WALLET_SELECTION
                                }
                            },
                            confirmSlot = confirmButton
                        )
                    }
                }
                BalanceScreen.CALCULATOR -> {
                    val wallet = uiState.selectedWallet
                    val calcCurrency = if (wallet != null) {
                        uiState.currencies.find { it.id == wallet.currencyId }
                    } else null

                    // Each calculator result builds a BalanceActions from the view model and the
                    // screen state holder and invokes it with that result.
                    calculatorContent(
                        onResult = { result ->
                            BalanceActions(1, viewModel, screenState)(result)
                        },
                        currency = calcCurrency,
                        allCurrencies = uiState.currencies,
                        isSelectable = true,
                        decimalDigits = 3,
                        decimalEnd = ','
                    )
                }
            }

            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.fillMaxWidth()
            )
        }
    )
}
