/*
 * Creates a category from the form values and then hides the bottom sheet. Every mode runs the
 * same two steps.
 */
package app.yekan.presentation.categories

import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

class SaveCategoryAction(
    val viewModel: CategoryViewModel,
    val bottomSheetManager: YekanBottomSheetManager,
    val mode: Int
) : (String, CategoryType, String?, String?) -> Unit {
    override fun invoke(name: String, type: CategoryType, icon: String?, parentId: String?) {
        when (this.mode) {
            0 -> {
                // The callback receives (name, type, icon, parentId), but createCategory takes
                // parentId before icon. Reordering these arguments would pass the icon as the
                // parent.
                this.viewModel.createCategory(name, type, parentId, icon)
                // The sheet is hidden as soon as createCategory returns, without checking any
                // outcome of the creation.
                this.bottomSheetManager.hide()
            }
            1 -> {
                this.viewModel.createCategory(name, type, parentId, icon)
                this.bottomSheetManager.hide()
            }
            else -> {
                this.viewModel.createCategory(name, type, parentId, icon)
                this.bottomSheetManager.hide()
            }
        }
    }
}
