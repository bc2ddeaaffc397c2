/*
 * One-shot suspend effect that shows the given success message in a snackbar and then asks the
 * view model to clear its success message.
 */
package app.yekan.presentation.categories

import app.yekan.ui.components.YekanSnackbarManager

import kotlinx.coroutines.CoroutineScope

internal class CategorySuccessMessageEffect(
    private val snackbarManager: YekanSnackbarManager,
    private val message: String,
    private val viewModel: CategoryViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        snackbarManager.showSuccess(message)
        // Runs only after showSuccess has returned.
        viewModel.clearSuccessMessage()
    }

}
