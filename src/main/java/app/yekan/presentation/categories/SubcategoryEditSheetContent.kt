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
        // The parent is passed as the only selected category, so the edit form shows this category
        // as its parent.
        AddEditCategoryView(
            title = stringResource(R.string.subcategories_add_title),
            type = category.type,
            id = category.id,
            selectedCategories = listOf(category),
            showParent = true,
            categories = uiState.value.categories,
            onDismiss = {
                bottomSheetManager.dismiss()
            },
            onSave = { createDto, _, _, _ ->
                viewModel.editSubcategory(category.id, createDto)
                bottomSheetManager.dismiss()
            },
            isCreating = uiState.value.isCreating,
        )
    }
}
