/*
 * Does one of two jobs, chosen by the constructor: kind 0 handles an account pick, and kind 1
 * fills a lazy list with the temporary transactions. In kind 0, the fields named tempUiState,
 * model and onAccountSelected hold plain MutableStates that invoke resets. In kind 1 they hold the
 * transaction UI state, a TempTransactionsViewModel and a callback, all handed on to the row
 * content. Because the fields are untyped and cast back inside invoke, the argument must be a
 * String for kind 0 and a LazyListScope for kind 1.
 */
package app.yekan.presentation.transactions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance

import app.yekan.ui.components.YekanBottomSheetManager

import kotlin.collections.emptySet

internal class TransactionListBuilder : Function1<Any?, Unit> {
    private val kind: Int
    private val tempUiState: State<*>
    private val model: Any
    private val sheetManager: YekanBottomSheetManager
    private val onAccountSelected: Any
    private val selectedAccountId: MutableState<Any?>
    private val selectedAccount: MutableState<Any?>

    constructor(
        tempUiState: State<*>,
        tempViewModel: TempTransactionsViewModel,
        sheetManager: YekanBottomSheetManager,
        onAccountSelected: Function1<*, *>,
        selectedAccountId: MutableState<Any?>,
        selectedAccount: MutableState<Any?>,
    ) {
        kind = 1
        this.tempUiState = tempUiState
        model = tempViewModel
        this.sheetManager = sheetManager
        this.onAccountSelected = onAccountSelected
        this.selectedAccountId = selectedAccountId
        this.selectedAccount = selectedAccount
    }

    /**
     * Used for account selection, and every parameter is a state that invoke overwrites, whatever
     * its name suggests.
     */
    constructor(
        sheetManager: YekanBottomSheetManager,
        selectedAccountId: MutableState<Any?>,
        selectedAccount: MutableState<Any?>,
        tempUiState: MutableState<Any?>,
        tempViewModel: MutableState<Any?>,
        onAccountSelected: MutableState<Any?>,
    ) {
        kind = 0
        this.tempUiState = tempUiState
        model = tempViewModel
        this.sheetManager = sheetManager
        this.onAccountSelected = onAccountSelected
        this.selectedAccountId = selectedAccountId
        this.selectedAccount = selectedAccount
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Picking an account resets the dependent selection: the account object and the
                // temp UI state become null, both set states become empty, and only then does the
                // sheet close.
                val accountId = p1 as String
                selectedAccountId.value = accountId
                selectedAccount.value = null
                (tempUiState as MutableState<Any?>).value = null
                (model as MutableState<Any?>).value = emptySet<String>()
                (onAccountSelected as MutableState<Any?>).value = emptySet<String>()
                sheetManager.hide()
            }
            else -> {
                val scope = p1 as LazyListScope
                val transactions = (tempUiState.value as TempTransactionsUiState).transactions
                val itemsBlock = tempTransactionsItems(transactions = transactions)
                // With key null, LazyListScope keys rows by position, so a row's remembered state
                // follows its index rather than its transaction. count and the content builder
                // both read the same transactions list.
                scope.items(
                    count = transactions.size,
                    key = null,
                    contentType = itemsBlock,
                    itemContent = tempTransactionsItemContent(
                            transactions = transactions,
                            tempViewModel = model as TempTransactionsViewModel,
                            sheetManager = sheetManager,
                            onAccountSelected = onAccountSelected as Function1<*, *>,
                            tempUiState = tempUiState,
                            selectedAccountId = selectedAccountId,
                            selectedAccount = selectedAccount,
                    ),
                )
            }
        }
    }
}
