package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState

import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Form submit handler; mode picks between saving a copy of category and creating a child under
 * it.
 */
class CategoryFormCallback(
    val category: Category,
    val viewModel: CategoryViewModel,
    val bottomSheetManager: YekanBottomSheetManager,
    val dialogState: MutableState<Category?>,
    val mode: Int
) : Function4<String, CategoryType, String?, String?, Unit> {
    
    /**
     * The type argument is always ignored: modes that save keep category's type through copy, and
     * modes that create pass category.type.
     */
    override fun invoke(name: String, type: CategoryType, icon: String?, parentId: String?) {
        // Modes 0, 2 and any value outside 0..3 all save; only 1 and 3 create.
        when (mode) {
            0 -> {
                // Copy keeps id and type from category and replaces only name, parent and icon.
                val newCategory = category.copy(
                    name = name,
                    parentId = parentId,
                    icon = icon
                )
                viewModel.updateCategory(newCategory)
                // Closing order is the same in every branch: clear the dialog state, then hide the
                // sheet, both after the view model call.
                dialogState.value = null
                bottomSheetManager.hide()
            }
            // Modes 1 and 3 are the add-child sheets: the new child takes category's type and the chosen icon.
            1 -> {
                viewModel.createCategory(name, category.type, parentId, icon)
                dialogState.value = null
                bottomSheetManager.hide()
            }
            2 -> {
                val newCategory = category.copy(
                    name = name,
                    parentId = parentId,
                    icon = icon
                )
                viewModel.updateCategory(newCategory)
                dialogState.value = null
                bottomSheetManager.hide()
            }
            3 -> {
                viewModel.createCategory(name, category.type, parentId, icon)
                dialogState.value = null
                bottomSheetManager.hide()
            }
            else -> {
                val newCategory = category.copy(
                    name = name,
                    parentId = parentId,
                    icon = icon
                )
                viewModel.updateCategory(newCategory)
                dialogState.value = null
                bottomSheetManager.hide()
            }
        }
    }
}
