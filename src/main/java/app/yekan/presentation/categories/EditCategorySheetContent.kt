/*
 * Renders the edit form for an existing category through AddEditCategoryView, prefilled with its
 * name, type, parent and icon. Dismissal and saving go through ClearAndDismissAction and
 * CategoryFormCallback with the shared sheetState, and the loading indicator follows uiState's
 * updating flag rather than the creating one.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager

class EditCategorySheetContent(
    private val sheetState: MutableState<app.yekan.data.models.Category?>,
    private val uiState: State<CategoryUiState>,
    private val category: app.yekan.data.models.Category,
    private val viewModel: CategoryViewModel,
    private val sheetManager: YekanBottomSheetManager
) {
    @Composable
    operator fun invoke() {
        AddEditCategoryView(
            title = stringResource(R.string.edit_category),
            initialName = category.name,
            initialType = category.type,
            initialParentId = category.parentId,
            initialIcon = category.icon,
            allCategories = (uiState.value.getExpenseCategories() + uiState.value.getIncomeCategories()).filter { 
                // Keeps only top-level categories other than the one being edited, expense ones
                // first; for example, with top-level ids 1 and 2 and a child of 1, editing id 1
                // leaves only id 2.
                it.parentId == null && it.id != category.id 
            },
            categoryType = true,
            availableParents = uiState.value.categories,
            currentCategoryId = category.id,
            onDismiss = remember(sheetManager) { ClearAndDismissAction(sheetManager, sheetState, 0) },
            onSave = remember(category, viewModel, sheetManager) {
                CategoryFormCallback(category, viewModel, sheetManager, sheetState, 0)
            },
            isLoading = uiState.value.isUpdating
        )
    }
}
