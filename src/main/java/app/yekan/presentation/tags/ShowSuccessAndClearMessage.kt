package app.yekan.presentation.tags

import app.yekan.ui.components.YekanSnackbarManager

/**
 * Show success message and clear messages from state.
 */
fun ShowSuccessAndClearMessage(
    viewModel: TagViewModel,
    snackbarManager: YekanSnackbarManager,
    message: String,
) {
    // The snackbar is shown before the message is cleared, so clearing state cannot cancel it.
    snackbarManager.showSuccess(message)
    // Both error and success are cleared, so neither message is shown again on recomposition.
    val uiState = viewModel.uiState
    uiState.value = uiState.value.copy(error = null, successMessage = null)
}
