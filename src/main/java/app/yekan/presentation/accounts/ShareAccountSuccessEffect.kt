/*
 * When a new non-null success message arrives, shows it in a snackbar, clears the view model's
 * messages, then navigates back; a null message skips the effect entirely.
 */
package app.yekan.presentation.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import app.yekan.ui.components.YekanSnackbarManager

@Composable
internal fun ShareAccountSuccessEffect(
    yekanSnackbarManager: YekanSnackbarManager,
    successMessage: String?,
    viewModel: ShareAccountViewModel,
    onNavigateBack: () -> Unit
) {
    val snackbarMessage = successMessage ?: return
    LaunchedEffect(successMessage) {
        yekanSnackbarManager.showSuccess(snackbarMessage)
        viewModel.clearMessages()
        onNavigateBack()
    }
}
