/*
 * Shows the success message from the category UI state as a success snackbar, then clears it
 * through the view model.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import app.yekan.ui.components.YekanSnackbarManager

/**
 * مدیریت پیام موفقیت
 */
@Composable
private fun SubcategoriesSuccessEffect(
    uiState: CategoryUiState,
    viewModel: CategoryViewModel,
    snackbarManager: YekanSnackbarManager
) {
    // Restarts only when the message value changes; a null message shows nothing.
    LaunchedEffect(uiState.successMessage) {
        uiState.successMessage?.let { message ->
            snackbarManager.showSuccess(message)
            viewModel.clearSuccessMessage()
        }
    }
}
