/*
 * One-shot suspend effect that shows the given error message in a snackbar and then asks the view
 * model to clear its error.
 */
package app.yekan.presentation.categories

import app.yekan.ui.components.YekanSnackbarManager

import kotlinx.coroutines.CoroutineScope

internal class CategoryErrorMessageEffect(
    private val snackbarManager: YekanSnackbarManager,
    private val message: String,
    private val viewModel: CategoryViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        snackbarManager.showError(message)
        // Runs only after showError has returned.
        viewModel.clearError()
    }

}
