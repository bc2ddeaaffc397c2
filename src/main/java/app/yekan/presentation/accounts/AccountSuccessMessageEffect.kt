/*
 * Shows the message in a success snackbar. Once showSuccess returns, it sets both error and
 * successMessage to null in the view model's state.
 */
package app.yekan.presentation.accounts

import app.yekan.ui.components.YekanSnackbarManager

internal suspend fun AccountSuccessMessageEffect(
    message: String,
    snackbarManager: YekanSnackbarManager,
    viewModel: AccountViewModel
) {
    snackbarManager.showSuccess(message)
    viewModel.uiState.value = viewModel.uiState.value.copy(error = null, successMessage = null)
}
