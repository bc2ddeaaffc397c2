package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState

import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Form submit handler; mode picks between saving a copy of category and updating it in place by
 * id.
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
     * modes that update pass category.type.
     */
    override fun invoke(name: String, type: CategoryType, icon: String?, parentId: String?) {
        // Modes 0, 2 and any value outside 0..3 all save; only 1 and 3 update.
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
            // Icon is not passed here, so an icon change is dropped when updating.
            1 -> {
                // Keeps the category's own id and type, only the entered name and parent are used
                viewModel.updateCategory(category.copy(name = name, parentId = parentId))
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
                viewModel.updateCategory(category.copy(name = name, parentId = parentId))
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
