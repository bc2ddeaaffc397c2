/*
 * Shows the form for creating a new top-level category, starting as an expense with no parent. The
 * top-level categories of both types are passed as allCategories, and dismiss and save are handled
 * by DismissSheetAction and SaveCategoryAction, each given the sheet manager and the trailing 2.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

class NewCategorySheetContent(
    private val sheetManager: YekanBottomSheetManager,
    private val viewModel: CategoryViewModel,
    private val uiState: State<CategoryUiState>
) {
    @Composable
    operator fun invoke() {
        AddEditCategoryView(
            title = stringResource(R.string.add_new_category),
            initialType = CategoryType.EXPENSE,
            initialParentId = null,
            allCategories = (uiState.value.getExpenseCategories() + uiState.value.getIncomeCategories()).filter { 
                // A category with a null parentId counts as top-level, so every child category is
                // dropped from this list.
                it.parentId == null 
            },
            isChildMode = false,
            availableParents = uiState.value.categories,
            onDismiss = remember(sheetManager) { DismissSheetAction(sheetManager, 2) },
            onSave = remember(viewModel, sheetManager) { SaveCategoryAction(viewModel, sheetManager, 2) },
            isLoading = uiState.value.isCreating
        )
    }
}
