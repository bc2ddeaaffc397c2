/*
 * Shows the edit form for an existing category in a bottom sheet, prefilled from that category's
 * current fields. Saving copies the category with the edited name, type, icon and parent and
 * passes it to the view model. Both saving and dismissing hide the sheet and clear the shared edit
 * selection.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
fun CategoryFormContent(
    category: Category,
    parentCategory: Category,
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: CategoryViewModel,
    uiState: State<CategoryUiState>,
    categoryToEdit: MutableState<Category?>
) {
    // The parent picker is offered every category in the UI state, while allCategories holds only
    // the given parent.
    AddEditCategoryView(
        title = stringResource(R.string.edit_category),
        initialName = category.name,
        initialType = category.type,
        initialParentId = category.parentId,
        initialIcon = category.icon,
        allCategories = listOf(parentCategory),
        categoryType = true,
        isChildMode = false,
        availableParents = uiState.value.categories,
        currentCategoryId = category.id,
        onDismiss = remember(bottomSheetManager) {
            {
                bottomSheetManager.hide()
                // Hiding first and then setting categoryToEdit to null ends the edit in the same
                // order on both the dismiss and save paths.
                categoryToEdit.value = null
            }
        },
        onSave = remember(category, viewModel, bottomSheetManager) {
            { name: String, type: CategoryType, icon: String?, parentId: String? ->
                viewModel.updateCategory(category.copy(name = name, type = type, icon = icon, parentId = parentId))
                bottomSheetManager.hide()
                // The sheet closes right after updateCategory is called, and isLoading still
                // reflects uiState for as long as the form stays composed.
                categoryToEdit.value = null
            }
        },
        isLoading = uiState.value.isUpdating
    )
}
