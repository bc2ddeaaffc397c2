package app.yekan.presentation.tags

import app.yekan.ui.components.YekanSnackbarManager

/**
 * Show error message and clear messages from state.
 */
fun ShowErrorAndClearMessage(
    viewModel: TagViewModel,
    snackbarManager: YekanSnackbarManager,
    message: String,
) {
    // The snackbar is shown before the message is cleared, so clearing state cannot cancel it.
    snackbarManager.showError(message)
    // Both fields are reset, so a stale success message is also dropped after an error.
    val uiState = viewModel.uiState
    uiState.value = uiState.value.copy(error = null, successMessage = null)
}
