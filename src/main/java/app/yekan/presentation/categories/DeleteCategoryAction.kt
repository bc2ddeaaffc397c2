/*
 * Deletes the currently selected category through the view model, then closes the delete dialog
 * and clears the selection. Both mode branches perform the same three steps.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Category

class DeleteCategoryAction(
    val viewModel: CategoryViewModel,
    val selectedCategoryState: MutableState<Category?>,
    val showDeleteDialogState: MutableState<Boolean>,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (this.mode) {
            0 -> {
                // A category must be selected. If selectedCategoryState is null, the !! throws
                // NullPointerException before deleteCategory runs or the dialog flag changes.
                val id = this.selectedCategoryState.value!!.id
                this.viewModel.deleteCategory(id)
                // The dialog flag is set false before the selection is cleared, so any reader sees
                // the dialog closed no later than the selection going null.
                this.showDeleteDialogState.value = false
                // پس از حذف، انتخاب را پاک کن
                this.selectedCategoryState.value = null
            }
            else -> {
                val id = this.selectedCategoryState.value!!.id
                this.viewModel.deleteCategory(id)
                this.showDeleteDialogState.value = false
                // پس از حذف، انتخاب را پاک کن
                this.selectedCategoryState.value = null
            }
        }
    }
}
