/*
 * Shows a localized mutation error in an error snackbar, then clears the error from the view
 * model's UI state.
 */
package app.yekan.presentation.transactionpage

import android.content.Context
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.utils.localizeMutationError

class MutationErrorEffect(
    private val snackbarManager: YekanSnackbarManager,
    private val context: Context,
    private val message: String,
    private val viewModel: TransactionsViewModel
) {
    suspend operator fun invoke() {
        snackbarManager.showError(localizeMutationError(context, message))
        // Resets only the error field through copy, so the rest of the UI state stays as it was.
        viewModel.uiState.value = viewModel.uiState.value.copy(error = null)
    }
}
