/*
 * Shows the compact detail bottom sheet for one transaction, using the attachments and calendar
 * setting from the current FilterUiState, and routes each sheet action to the view model, the
 * sheet manager or the caller's state holders.
 */
package app.yekan.presentation.filter

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.compactTransactionDetailBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.openAttachment
import kotlinx.coroutines.launch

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
    @Composable
    fun Content() {
        val state = uiState.value
        // Dismissing clears the attachments held in the view model, then hides the sheet.
        compactTransactionDetailBottomSheet(
            transaction,
            state.currentTransactionAttachments,
            state.isPersianCalendar,
            { viewModel.clearCurrentTransactionAttachments(); bottomSheetManager.hide() },
            remember(viewModel, bottomSheetManager, onItemClick, transaction) {
                {
                    // Hiding first closes the sheet before the transaction is handed to
                    // onItemClick; the lambda is remembered on its captured values so
                    // recompositions pass the same instance.
                    bottomSheetManager.hide()
                    onItemClick(transaction)
                }
            },
            {
                // Delete asks for confirmation in the screen's dialog once the sheet is closed.
                selectedTransaction.value = transaction
                // Both holders belong to the caller and are set before the sheet hides, so the
                // selected transaction is already in place when the flag turns true.
                isSheetOpen.value = true
                bottomSheetManager.hide()
            },
            showAmounts,
            showDates,
            {},
            { openAttachment(context, it) },
            { attachmentId, onProgress -> viewModel.viewModelScope.launch { DownloadAttachmentJob(viewModel, attachmentId, onProgress)() } },
            isSearching,
        )
    }
}
