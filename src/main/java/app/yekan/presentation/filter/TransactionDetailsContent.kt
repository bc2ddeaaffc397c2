package app.yekan.presentation.filter

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.CompactTransactionDetailBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Helper to render transaction detail bottom sheet
 */
internal class TransactionDetailsContent(
    private val context: Context,
    private val isSheetOpen: MutableState<Boolean>,
    private val selectedTransaction: MutableState<TransactionItem?>,
    private val uiState: State<FilterUiState>,
    private val transaction: TransactionItem,
    private val viewModel: FilterViewModel,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val onItemClick: (TransactionItem) -> Unit,
    private val showAmounts: Boolean,
    private val showDates: Boolean,
    private val isSearching: Boolean,
) {
    /**
     * Reads uiState.value, so new attachments loaded for the transaction recompose the open sheet.
     */
    @Composable
    fun Content() {
        val state = uiState.value
        CompactTransactionDetailBottomSheet(
            transaction,
            state.currentTransactionAttachments,
            state.isPersianCalendar,
            fun () {
                // Attachments are cleared before the sheet is dismissed, so the next transaction
                // opened does not briefly show this one's attachments.
                viewModel.clearCurrentTransactionAttachments()
                bottomSheetManager.dismiss()
            },
            remember(viewModel, bottomSheetManager, onItemClick, transaction) {
                {
                    // The sheet is dismissed before onItemClick runs, so any screen it opens does
                    // not appear under a still-open sheet.
                    bottomSheetManager.dismiss()
                    onItemClick(transaction)
                }
            },
            remember(transaction, viewModel, bottomSheetManager) {
                // isSheetOpen and selectedTransaction are MutableState holders, so leaving them
                // out of the remember keys still gives the action their current values.
                TransactionSheetAction(transaction, viewModel, bottomSheetManager, isSheetOpen, selectedTransaction, 0)
            },
            showAmounts,
            showDates,
            remember(viewModel, bottomSheetManager) { BottomSheetHandler(viewModel, bottomSheetManager) },
            remember(context) { ContextAction(context, 2) },
            remember(viewModel) { ViewModelAction(viewModel, 0) },
            isSearching,
        )
    }
}
