/*
 * Renders a bottom-sheet form that creates a new category under the given category and offers the
 * current categories as possible parents; saving and dismissing both hide the sheet.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.ui.components.YekanBottomSheetManager

internal class SubcategoryEditSheetContent(
    val category: Category,
    val bottomSheetManager: YekanBottomSheetManager,
    val viewModel: CategoryViewModel,
    val uiState: State<CategoryUiState>,
) {
    @Composable
    operator fun invoke() {
        // Type and parent id start from the given category, the only entry in allCategories.
        // Saving calls createCategory and hides the sheet straight away without waiting for a
        // result. isLoading is read from the state on each recomposition.
        AddEditCategoryView(
            title = stringResource(R.string.subcategories_add_title),
            initialType = category.type,
            initialParentId = category.id,
            allCategories = listOf(category),
            isChildMode = false,
            availableParents = uiState.value.categories,
            onDismiss = {
                bottomSheetManager.hide()
            },
            onSave = { createDto, type, icon, parentId ->
                viewModel.createCategory(createDto, type, parentId, icon)
                bottomSheetManager.hide()
            },
            isLoading = uiState.value.isCreating,
        )
    }
}
