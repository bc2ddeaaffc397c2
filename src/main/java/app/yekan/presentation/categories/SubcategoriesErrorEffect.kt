/*
 * Shows the error held in the category UI state as an error snackbar, then clears it through the
 * view model.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import app.yekan.ui.components.YekanSnackbarManager

/**
 * مدیریت خطا
 */
@Composable
private fun SubcategoriesErrorEffect(
    uiState: CategoryUiState,
    viewModel: CategoryViewModel,
    snackbarManager: YekanSnackbarManager
) {
    // Keyed on the error, so it reruns only when that value changes; a null error does nothing.
    LaunchedEffect(uiState.error) {
        uiState.error?.let { error ->
            snackbarManager.showError(error)
            viewModel.clearError()
        }
    }
}
