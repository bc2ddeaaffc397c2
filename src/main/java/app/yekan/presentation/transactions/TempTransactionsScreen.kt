/*
 * Shows the temporary transactions as a top bar, one message line, a loading placeholder and a
 * lazy list whose rows confirm, delete or recategorise through TempTransactionsViewModel. The
 * screen owns two selection states and a bottom-sheet manager. A row's category button writes its
 * transaction id and transaction into those states, then shows a sheet whose pick calls
 * onCategoryPicked. That callback reads the stored transaction, asks the view model to update its
 * category, clears both states and hides the sheet, so the states must be filled before the sheet
 * opens.
 */
package app.yekan.presentation.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.utils.formatDecimal
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.models.withSubcategories
import app.yekan.ui.components.CategorySelectionBottomSheet
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.rememberYekanBottomSheetManager
import java.text.DateFormat
import java.util.Date

/**
 * Temporary transactions made from bank SMS: each is confirmed (made a real transaction), given a
 * category, or deleted. The list is the first commit's [TransactionListBuilder]; a row's category
 * button opens the category sheet for it, and the picked category is stored on it.
 */
@Composable
fun TempTransactionsScreen(
    onBack: () -> Unit,
    onBottomNavigate: (String) -> Unit,
    onApiResponseReceived: (() -> Unit)?,
    viewModel: TempTransactionsViewModel = hiltViewModel(),
) {
    // Kept as a State, not only its value, so lambdas handed on below read the latest state when
    // they run.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val sheets = rememberYekanBottomSheetManager()
    // The row whose category sheet is open: its id and the transaction.
    val selectedId = remember { mutableStateOf<Any?>(null) }
    // Typed Any? to match the MutableState<Any?> parameters of tempTransactionsItemContent;
    // onCategoryPicked casts with as?, so a null or non-Transaction value drops the pick, yet the
    // states are still cleared and the sheet hidden.
    val selected = remember { mutableStateOf<Any?>(null) }
    // Takes the picked category id as a String, the shape tempTransactionsItemContent casts its
    // onAccountSelected parameter to before handing it to the sheet.
    val onCategoryPicked = { categoryId: String ->
        (selected.value as? Transaction)?.let { viewModel.updateTemporaryCategory(it, categoryId) {} }
        selected.value = null
        selectedId.value = null
        sheets.hide()
    }
    GlobalYekanBottomSheetHost(sheets) {
        Column(Modifier.fillMaxSize()) {
            TopAppBar(
                title = { Text(stringResource(R.string.temp_transactions)) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } }
            )
            // The view model reports its successes, and its own failures, as keys.
            val error = when (state.error) {
                "CONFIRM_FAILED", "CONFIRM_TEMP_FAILED", "DELETE_FAILED", "CATEGORY_FAILED" -> stringResource(R.string.error_generic)
                else -> state.error
            }
            // Unknown keys are shown as they are and null stays null; since the error is tried
            // first below, a state holding DELETE_FAILED and CONFIRM_SUCCESS shows only the
            // generic error text.
            val success = when (state.successMessage) {
                "CONFIRM_SUCCESS" -> stringResource(R.string.temp_transaction_confirmed)
                "DELETE_SUCCESS" -> stringResource(R.string.temp_transaction_deleted)
                else -> state.successMessage
            }
            (error ?: success)?.let { Text(it, Modifier.padding(16.dp)) }
            // The placeholder is drawn above the list, not in its place, so rows already in the
            // state stay visible while loading.
            if (state.isLoading) {
                TempTransactionsSkeleton(Modifier.fillMaxWidth().padding(16.dp))
            }
            LazyColumn(Modifier.fillMaxSize(), content = TransactionListBuilder(uiState, viewModel, sheets, onCategoryPicked, selectedId, selected))
        }
    }
}

/** The temporary transactions' content type: a row's transaction type. */
internal fun tempTransactionsItems(transactions: List<Transaction>): (Int) -> Any? = { index -> transactions[index].type }

/**
 * A temporary transaction's row: confirm, delete, and the category button, which marks the row in
 * [selectedAccountId] and [selectedAccount] and opens the category sheet of its type and account
 * (a pick goes to [onAccountSelected]).
 */
internal fun tempTransactionsItemContent(
    transactions: List<Transaction>,
    tempViewModel: TempTransactionsViewModel,
    sheetManager: YekanBottomSheetManager,
    onAccountSelected: Function1<*, *>,
    tempUiState: State<*>,
    selectedAccountId: MutableState<Any?>,
    selectedAccount: MutableState<Any?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val transaction = transactions[index]
    val currency by produceState("", transaction.wallet_id) {
        // Starts as an empty string and is filled once the lookup returns, so the amount line
        // first shows without its currency; a change of wallet_id restarts the lookup.
        value = tempViewModel.getCurrencyNameByWalletId(transaction.wallet_id)
    }
    @Suppress("UNCHECKED_CAST")
    val onPick = onAccountSelected as (String) -> Unit
    val title = stringResource(R.string.category)
    TempTransactionItem(
        transaction, tempViewModel, currency,
        { tempViewModel.confirmTransaction(transaction) },
        { tempViewModel.deleteTransaction(transaction) },
        {},
        {
            // Both selection states are set before the sheet is shown, so the pick callback finds
            // this row's transaction.
            selectedAccountId.value = transaction.id
            selectedAccount.value = transaction
            // Every type other than INCOME, not only EXPENSE, opens the expense categories.
            val type = if (transaction.type == TransactionType.INCOME) CategoryType.INCOME else CategoryType.EXPENSE
            sheetManager.show {
                // Read when the sheet draws, so categories that load meanwhile are offered.
                val categories = (tempUiState.value as TempTransactionsUiState).categories.withSubcategories()
                    .filter { it.type == type && (it.accountId == null || it.accountId == transaction.accountId) }
                // A null category_id is passed as an empty current selection; dismissing through
                // sheetManager::hide leaves both selection states holding this row until another
                // button overwrites them. For an EXPENSE row of account a1, expense categories
                // with no account or account a1 are kept, all others dropped.
                CategorySelectionBottomSheet(title, ArrayList(categories), transaction.category_id.orEmpty(), onPick, sheetManager::hide, null, type)
            }
        },
    )
}

/** One temporary transaction: amount, wallet, date, the SMS text and its actions. */
@Composable
fun TempTransactionItem(
    transaction: Transaction,
    viewModel: TempTransactionsViewModel,
    currencyName: String,
    onConfirm: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onChangeCategory: () -> Unit,
) {
    val walletName by produceState("", transaction.wallet_id) { value = viewModel.getWalletNameById(transaction.wallet_id) }
    // Each row collects the state itself and searches the categories flattened with their
    // subcategories, so a subcategory id matches too; with no match or a null category_id the
    // button falls back to the generic category label.
    val category = viewModel.uiState.collectAsState().value.categories.withSubcategories().firstOrNull { it.id == transaction.category_id }
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).testTag("temp-${transaction.id}")) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The amount's sign picks the colour: below zero gets the first, zero and above the
            // second.
            Text(
                "${formatDecimal(transaction.amount)} $currencyName",
                color = if (transaction.amount < 0) Color(0xFFE53935) else Color(0xFF43A047)
            )
            Text(walletName)
            // The timestamp is read as milliseconds since the epoch and formatted in the device's
            // default locale and time zone; rows without one skip the line.
            transaction.transaction_date_timestamp?.let { Text(DateFormat.getDateTimeInstance().format(Date(it))) }
            transaction.note?.let { Text(it) }
            Row {
                TextButton(onClick = onChangeCategory) { Text(category?.name ?: stringResource(R.string.category)) }
                TextButton(onClick = onConfirm) { Text(stringResource(R.string.save)) }
                TextButton(onClick = onDelete) { Text(stringResource(R.string.delete)) }
            }
        }
    }
}

/** Placeholder rows while the temporary transactions load. */
@Composable
fun TempTransactionsSkeleton(modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(3) { Box(Modifier.fillMaxWidth().height(72.dp).background(Color.LightGray.copy(alpha = 0.3f))) }
    }
}
