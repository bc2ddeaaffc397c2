/*
 * Shows the edit form for a category, seeding it with the current name, type, parent id and icon,
 * and passing its id as currentCategoryId. Dismiss and save are built with the shared sheetState
 * and the trailing 2, and isLoading tracks uiState's updating flag.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager

class EditNestedCategorySheetContent(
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
                // The candidate list holds top-level categories of both types, expense first,
                // minus the edited category; editing id 5 among top-level ids 4 and 5 leaves just
                // 4.
                it.parentId == null && it.id != category.id 
            },
            categoryType = true,
            availableParents = uiState.value.categories,
            currentCategoryId = category.id,
            onDismiss = remember(sheetManager) { ClearAndDismissAction(sheetManager, sheetState, 2) },
            onSave = remember(category, viewModel, sheetManager) {
                // Remembered against category, viewModel and sheetManager, so editing a different
                // category builds a new callback instead of reusing the old one.
                CategoryFormCallback(category, viewModel, sheetManager, sheetState, 2)
            },
            isLoading = uiState.value.isUpdating
        )
    }
}
