/*
 * Suspend callback run after a failed category delete. It shows a fixed error snackbar, then
 * closes the delete dialog and clears the category that was selected for deletion.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState

import app.yekan.data.models.Category
import app.yekan.ui.components.YekanSnackbarManager

import kotlinx.coroutines.CoroutineScope

internal class CategoryDeleteErrorAction(
    private val snackbarManager: YekanSnackbarManager,
    private val showDeleteDialog: MutableState<Boolean>,
    private val dialogCategory: MutableState<Category?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        snackbarManager.showError("Cannot delete this category")
        // Hiding the dialog and nulling the category together keeps the next dialog from opening
        // with a stale selection.
        showDeleteDialog.value = false
        dialogCategory.value = null
    }

}
