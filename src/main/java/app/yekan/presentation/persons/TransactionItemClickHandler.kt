/*
 * Opens a bottom sheet showing the clicked transaction item. It passes along the fixed detail,
 * action and delete flags, the action callback and the shared expanded state.
 */
package app.yekan.presentation.persons

import androidx.compose.runtime.MutableState
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.YekanBottomSheetManager

class TransactionItemClickHandler(
    val sheetManager: YekanBottomSheetManager,
    val showDetails: Boolean,
    val onAction: (TransactionItem) -> Unit,
    val showActions: Boolean,
    val showDelete: Boolean,
    val expandedState: MutableState<Boolean>
) : Function1<TransactionItem, Unit> {
    override fun invoke(item: TransactionItem) {
        // The sheet content lambda captures this item, so each click shows the item it was called
        // with.
        sheetManager.show(content = {
            TransactionItemSheet(
                item,
                showDetails,
                sheetManager,
                onAction,
                showActions,
                showDelete,
                expandedState
            )
        })
    }
}
