/*
 * Shows the message in an error snackbar. Once showError returns, it sets both error and
 * successMessage to null in the view model's state.
 */
package app.yekan.presentation.accounts

import app.yekan.ui.components.YekanSnackbarManager

internal suspend fun AccountErrorMessageEffect(
    message: String,
    snackbarManager: YekanSnackbarManager,
    viewModel: AccountViewModel
) {
    snackbarManager.showError(message)
    viewModel.uiState.value = viewModel.uiState.value.copy(error = null, successMessage = null)
}
