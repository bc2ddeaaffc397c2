/*
 * Draws the active account's wallet list and runs its add, edit, set-balance and delete flows. The
 * wallet view model's state and the account's capabilities are collected here; the capabilities
 * decide which controls each row and the add button show. The add and edit forms and the balance
 * sheet open through one bottom-sheet manager whose host wraps the Scaffold. A delete needs two
 * states set together, the wallet and the dialog flag, before the confirm dialog appears. Save and
 * error messages from the view model are shown in the snackbar and then cleared.
 */
package app.yekan.presentation.wallets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.utils.formatDecimal

/**
 * The active account's wallets with their balances. Where the user may, the add button opens the
 * wallet form in the app's bottom sheet, a row opens it for editing, its pencil sets its balance
 * (posting the adjustment) and the bin asks before deleting.
 */
@Composable
fun WalletsScreen(
    onBack: () -> Unit,
    modifier: Modifier,
    onShowAccountSelection: () -> Unit,
    viewModel: WalletViewModel,
    capabilitiesViewModel: ActiveAccountCapabilitiesViewModel,
) {
    // Every change to the wallet state recomposes the list and can restart the message effect
    // below.
    val uiState by viewModel.uiState.collectAsState()
    // Permission names such as "create wallet" are checked against these capabilities on each
    // recomposition.
    val capabilities by capabilitiesViewModel.capabilities.collectAsState()
    val sheets = rememberYekanBottomSheetManager()
    // Cancelling only lowers the flag, so the last wallet stays here until the next bin tap
    // replaces it.
    val pendingDelete = remember { mutableStateOf<Wallet?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // System back runs the same onBack as the toolbar arrow.
    BackHandler(onBack = onBack)
    // A save's, a delete's or a refused name's outcome shows in the app's snackbar.
    val snackbars = rememberYekanSnackbarManager()
    // Keyed on both messages, so a new success or error restarts it; when both are present, both
    // are shown before the clear.
    LaunchedEffect(uiState.successMessage, uiState.error) {
        uiState.successMessage?.let { snackbars.showSuccess(it) }
        uiState.error?.let { snackbars.showError(it) }
        // The null check keeps the effect from clearing again when the clear itself restarts it
        // with both messages null.
        if (uiState.successMessage != null || uiState.error != null) viewModel.clearMessage()
    }

    // openForm(null) is the add form; a wallet opens it for editing. The sheet collects the state
    // itself, so isBusy and the lists update while it is open.
    fun openForm(wallet: Wallet?) = sheets.show {
        val state = viewModel.uiState.collectAsState().value
        // configManager must be non-null whenever the sheet composes.
        AddEditWalletView(
            title = stringResource(if (wallet == null) R.string.add_wallet else R.string.save_changes),
            types = state.walletTypes,
            currencies = state.currencies,
            banks = state.banks,
            configManager = state.configManager!!,
            initialName = wallet?.name.orEmpty(),
            initialTypeId = wallet?.walletTypeId,
            initialCurrencyId = wallet?.currencyId,
            initialBankId = wallet?.details?.get("bank_id")?.toLongOrNull(),
            initialCardNumber = wallet?.details?.get("card_number").orEmpty(),
            initialCvv2 = wallet?.details?.get("cvv2").orEmpty(),
            initialExpiryDate = wallet?.details?.get("expiry_date").orEmpty(),
            initialAccountNumber = wallet?.details?.get("account_number").orEmpty(),
            initialSheba = wallet?.details?.get("sheba").orEmpty(),
            isEditMode = wallet != null,
            smsSenders = emptyList(),
            // The SMS senders are linked to the wallet's id.
            smsPhone = wallet?.id,
            onDismiss = sheets::hide,
            onConfirm = { name, typeId, currencyId, balance, bankId, cardNumber, cvv2, expiryDate, accountNumber, sheba ->
                if (wallet == null) {
                    // A missing type becomes 0 and a missing currency 0L. The balance text is
                    // parsed as a Double: "12.5" gives 12.5, while "abc" gives null.
                    WalletFormSubmitter(viewModel, sheets, 0)(
                        name, typeId ?: 0, currencyId ?: 0L, bankId, cardNumber, cvv2, expiryDate, accountNumber, sheba,
                        balance?.toDoubleOrNull()
                    )
                } else {
                    // The wallet's details stay, with the form's fields over them.
                    val details = LinkedHashMap<String, Any>(wallet.details.orEmpty())
                    // Only non-null fields overwrite, so a null cvv2 keeps the stored one. bank_id
                    // is stored as its string form, and keys the form lacks are kept.
                    listOf("bank_id" to bankId?.toString(), "card_number" to cardNumber, "cvv2" to cvv2, "expiry_date" to expiryDate,
                        "account_number" to accountNumber, "sheba" to sheba).forEach { (key, value) -> if (value != null) details[key] = value }
                    // Only the name and the merged details are sent; type, currency and balance
                    // from the form are not passed on an edit.
                    viewModel.updateWallet(wallet.id, name, details)
                    // The sheet closes right after the update is requested, without waiting for
                    // its result; the outcome arrives through the snackbar effect.
                    sheets.hide()
                }
            },
            isBusy = state.isCreating || state.isUpdating,
        )
    }

    // Every opening shares this view model; a sheet closed by tapping outside keeps its wallet until reset.
    val balanceViewModel: SetWalletBalanceViewModel = hiltViewModel()
    fun openBalance(wallet: Wallet) {
        // Reset first, because the shared view model may still hold the previous wallet's entries.
        balanceViewModel.reset()
        sheets.show {
            val state = viewModel.uiState.collectAsState().value
            // The sheet reads the wallet types, banks and configManager from the current state;
            // configManager must be non-null here too.
            SetWalletBalanceBottomSheet(wallet.id, state.walletTypes, state.banks, state.configManager!!, sheets::hide, null, balanceViewModel)
        }
    }

    // Its forms open in the app's bottom sheet, hosted here as TagsScreen hosts its own.
    GlobalYekanBottomSheetHost(sheets) {
        // The Scaffold sits inside the sheet host, so open sheets draw over the whole screen.
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.wallets)) },
                    navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back)) } },
                    actions = { IconButton(onClick = onShowAccountSelection) { Icon(Icons.Rounded.SwapHoriz, null) } },
                )
            },
            floatingActionButton = {
                if (capabilities.hasPermission("create wallet")) {
                    // Without "create wallet" the button is left out entirely, not disabled.
                    FloatingActionButton(onClick = { openForm(null) }) {
                        Icon(Icons.Rounded.Add, contentDescription = stringResource(R.string.add_wallet))
                    }
                }
            },
        ) { padding ->
            LazyColumn(modifier = Modifier.padding(padding)) {
                // Rows are keyed by wallet id, so each row follows its wallet when the list
                // changes; Compose requires these keys to be unique.
                items(uiState.wallets, key = { it.id }) { wallet ->
                    WalletItem(
                        wallet, uiState.walletTypes.find { it.id == wallet.walletTypeId }, uiState.banks, uiState.currencies, uiState.configManager,
                        { openForm(wallet) }, { openBalance(wallet) }, { pendingDelete.value = wallet; showDeleteDialog.value = true },
                        // Setting a balance records an adjustment transaction.
                        capabilities.hasPermission("update wallet"), capabilities.hasPermission("create transaction"), capabilities.hasPermission("delete wallet"),
                    )
                }
            }
        }
    }

    // Both states must be set; the !! below relies on the null check here.
    if (showDeleteDialog.value && pendingDelete.value != null) {
        // Tapping outside or Cancel only lowers the flag.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            text = { Text(pendingDelete.value!!.name) },
            confirmButton = { TextButton(onClick = WalletConfirmAction(viewModel, pendingDelete, showDeleteDialog, 0)) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/** Sets a screen flag held in a MutableState. */
fun setVisible(state: MutableState<Boolean>, visible: Boolean) {
    // Writes the given visibility into the state; readers of it recompose.
    state.value = visible
}

/**
 * One wallet's row: its name and balance. Where allowed, a tap runs [onClick] (its form), its
 * pencil [onSetBalance] and its bin [onDelete]. [walletType], [banks], [currencies] and
 * [configManager] are the reference data its form reads.
 */
@Composable
fun WalletItem(
    wallet: Wallet, walletType: WalletType?, banks: List<Bank>, currencies: List<Currency>, configManager: ConfigManager?,
    onClick: () -> Unit, onSetBalance: () -> Unit, onDelete: () -> Unit, canUpdate: Boolean, canSetBalance: Boolean, canDelete: Boolean,
) {
    // The row's tap is turned off without update permission; clickable comes before padding, so
    // the padded area is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = canUpdate, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(wallet.name, style = MaterialTheme.typography.subtitle1)
            // The cached balance is formatted as a plain number, with no currency.
            Text(formatDecimal(wallet.cachedBalance), style = MaterialTheme.typography.caption)
        }
        // The pencil and bin are left out when not allowed, not shown disabled.
        if (canSetBalance) {
            IconButton(onClick = onSetBalance) {
                Icon(Icons.Rounded.Edit, contentDescription = stringResource(R.string.title_set_wallet_balance))
            }
        }
        if (canDelete) {
            IconButton(onClick = onDelete) {
                Icon(Icons.Rounded.Delete, contentDescription = stringResource(R.string.delete))
            }
        }
    }
}
