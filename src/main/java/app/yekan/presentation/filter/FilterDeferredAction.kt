package app.yekan.presentation.filter

import androidx.compose.runtime.MutableState
import app.yekan.data.models.TransactionItem
import app.yekan.presentation.transactionpage.TransactionsViewModel
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * The detail sheet's delete: closes the sheet, then selects [item] and opens the screen's delete
 * confirmation.
 */
class FilterDeferredAction(
    private val item: TransactionItem,
    private val viewModel: TransactionsViewModel,
    private val manager: YekanBottomSheetManager,
    private val selectedState: MutableState<TransactionItem?>,
    private val deleteState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetState()
        manager.hide()
        selectedState.value = item
        deleteState.value = true
    }
}
