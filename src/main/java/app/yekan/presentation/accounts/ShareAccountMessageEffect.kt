/*
 * Shows a non-null error in a snackbar, then clears the view model's messages; a new error text
 * restarts the effect.
 */
package app.yekan.presentation.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import app.yekan.ui.components.YekanSnackbarManager

@Composable
internal fun ShareAccountMessageEffect(
    yekanSnackbarManager: YekanSnackbarManager,
    error: String?,
    viewModel: ShareAccountViewModel
) {
    error ?: return
    LaunchedEffect(error) {
        yekanSnackbarManager.showError(error)
        viewModel.clearMessages()
    }
}
