/*
 * Handles a tap on a transaction item. When loadAttachments is set, it first asks the view model
 * to load that transaction's attachments, then it opens a bottom sheet whose body is
 * TransactionDetailSheetContent.
 */
package app.yekan.presentation.transactionpage

import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.YekanBottomSheetManager

class TransactionItemClickHandler(
    val loadAttachments: Boolean,
    val viewModel: TransactionsViewModel,
    val sheetManager: YekanBottomSheetManager,
    val onAction: (String) -> Unit,
    val showAmount: Boolean,
    val showNote: Boolean,
    val showTags: Boolean,
    val onSelect: (String) -> Unit,
    val context: Context,
    val expandedState: MutableState<TransactionItem?>,
    val selectedState: MutableState<Boolean>
) : Function1<TransactionItem, Unit> {

    override fun invoke(item: TransactionItem) {
        if (this.loadAttachments) {
            this.viewModel.loadAttachmentsForTransaction(item.transaction.id)
        }
        // The content lambda passes the tapped item and every stored field into the detail
        // content, so the sheet shares this handler's states and callbacks. The loadAttachments
        // flag is passed in as well.
        this.sheetManager.show(null) {
            TransactionDetailSheetContent(
                this.viewModel, item, this.sheetManager, this.onAction,
                this.showAmount, this.showNote, this.showTags, this.onSelect,
                this.context, this.loadAttachments, this.expandedState, this.selectedState
            )()
        }
    }
}
