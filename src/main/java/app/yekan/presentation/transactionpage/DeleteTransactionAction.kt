/*
 * Confirms the delete dialog. It deletes the selected transaction when one with an id is selected,
 * then always closes the dialog and clears the selection, even when nothing was deleted.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.runtime.MutableState

import app.yekan.data.models.TransactionItem

internal class DeleteTransactionAction(
    private val selectedTransaction: MutableState<TransactionItem?>,
    private val viewModel: TransactionsViewModel,
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val id = selectedTransaction.value?.transaction?.id
        if (id != null) {
            viewModel.deleteTransaction(id)
        }
        showDeleteDialog.value = false
        selectedTransaction.value = null
    }
}
