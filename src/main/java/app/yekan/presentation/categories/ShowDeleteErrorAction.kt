/*
 * Reports a failed category deletion as a snackbar error, then resets the delete state by hiding
 * the dialog and clearing the pending category.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Category
import app.yekan.ui.components.YekanSnackbarManager
import kotlinx.coroutines.CoroutineScope

private class ShowDeleteErrorAction(
    private val snackbarManager: YekanSnackbarManager,
    private val isDeleteDialogVisible: MutableState<Boolean>,
    private val categoryToDelete: MutableState<Category?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * This is a suspend function type, so it can only be invoked from a coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarManager.showError("Cannot delete this category")
        isDeleteDialogVisible.value = false
        categoryToDelete.value = null
    }
}
