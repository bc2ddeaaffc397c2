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

/**
 * Edit form for an existing category, shown in the bottom sheet; closing it by either path clears
 * categoryToEdit so the sheet is not reopened for the same category.
 */
@Composable
private fun CategoryFormContent(
    category: Category,
    parentCategory: Category,
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: CategoryViewModel,
    uiState: State<CategoryUiState>,
    categoryToEdit: MutableState<Category?>
) {
    // The only parent offered is parentCategory, so an edit can keep or drop this parent but not
    // move the category under another one.
    AddEditCategoryView(
        title = stringResource(R.string.edit_category),
        name = category.name,
        type = category.type,
        parentId = category.parentId,
        icon = category.icon,
        availableParents = listOf(parentCategory),
        showTypeSelector = true,
        showParentSelector = true,
        allCategories = uiState.value.categories,
        currentCategoryId = category.id,
        onDismiss = remember(bottomSheetManager) {
            {
                bottomSheetManager.hideSheet()
                // Cleared after hiding so the edit state and sheet visibility stay in step.
                categoryToEdit.value = null
            }
        },
        onSave = remember(category, viewModel, bottomSheetManager) {
            { name: String, type: CategoryType, parentId: String?, icon: String? ->
                viewModel.updateCategory(category.id, name, type, icon, parentId)
                // Hiding runs right after updateCategory is called, without waiting for any
                // outcome of the update.
                bottomSheetManager.hideSheet()
                categoryToEdit.value = null
            }
        },
        isUpdating = uiState.value.isUpdating
    )
}
