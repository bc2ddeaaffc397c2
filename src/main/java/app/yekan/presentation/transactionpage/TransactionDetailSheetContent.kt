/*
 * Shows the compact detail bottom sheet for one transaction, reading attachments and the calendar
 * flag from the view model's UI state. Each callback is a handler object created inside remember,
 * so the sheet receives the same instance on every recomposition until one of that remember's keys
 * changes. The delete action also gets the selected and delete MutableState holders, so it can
 * write to state shared with the caller.
 */
package app.yekan.presentation.transactionpage

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.yekan.data.models.TransactionItem
import app.yekan.presentation.filter.FilterDeferredAction
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.compactTransactionDetailBottomSheet

class TransactionDetailSheetContent(
    private val viewModel: TransactionsViewModel,
    private val item: TransactionItem,
    private val manager: YekanBottomSheetManager,
    private val onItemChange: (String) -> Unit,
    private val showBottomSheet: Boolean,
    private val isLoading: Boolean,
    private val isEditable: Boolean,
    private val onDismiss: (String) -> Unit,
    private val context: Context,
    private val isExpanded: Boolean,
    private val selectedState: MutableState<TransactionItem?>,
    private val deleteState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Collected here rather than passed in, so each new state the view model emits, including
        // a new attachment list, recomposes the open sheet.
        val state = viewModel.uiStateFlow.collectAsStateWithLifecycle()
        compactTransactionDetailBottomSheet(
            transaction = item,
            attachments = state.value.currentTransactionAttachments,
            isIranTime = state.value.isPersianCalendar,
            onDismiss = remember(viewModel, manager) {
                // The dismiss handler captures only the view model and manager, so it is not
                // rebuilt when the item changes.
                GroupSelectLambda(
                    1,
                    viewModel, manager
                )
            },
            onEditClick = remember(viewModel, manager, onItemChange, item) {
                // Rebuilt whenever the item changes, so the edit handler always holds the
                // transaction currently shown.
                TransactionItemClickLambda(
                    viewModel,
                    manager, onItemChange,
                    item
                )
            },
            onDelete = remember(item, viewModel, manager) {
                // selectedState and deleteState are not remember keys, so this handler keeps the
                // holder instances it was first given until item, viewModel or manager changes.
                FilterDeferredAction(
                    item,
                    viewModel,
                    manager,
                    selectedState,
                    deleteState,
                    0x3
                )
            },
            canUpdate = showBottomSheet,
            canDelete = isLoading,
            onPersonOrCardNumberClick = remember(viewModel, manager, isEditable, onDismiss) {
                PersonOrCardNumberHandler(
                    viewModel, manager,
                    isEditable, onDismiss
                )
            },
            onViewAttachment = (remember(context) {
                // Keyed on context only; the sheet receives the handler's bound invoke as a plain
                // function.
                ReportsTabOrAttachmentFunction(
                    context, 1
                )
            })::invoke,
            onLoadAttachment = remember(viewModel) {
                AttachmentDownloadFunction(
                    viewModel
                )
            },
            showAttachments = isExpanded
        )
    }

}
