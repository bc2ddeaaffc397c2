/*
 * Builds a new-category bottom sheet fixed to the income type. In other respects it matches the
 * selected-type sheet: parentless categories from both lists form the top-level set, every
 * category is offered as a parent, and isCreating drives the loading flag. Its dismiss and save
 * actions receive 1 rather than 0.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

import kotlin.Unit

internal class NewIncomeCategorySheetContent(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val viewModel: CategoryViewModel,
    private val uiState: State<CategoryUiState>
) {
    @Composable
    operator fun invoke() {
        AddEditCategoryView(
            title = stringResource(R.string.new_category),
            initialType = CategoryType.INCOME,
            initialName = null,
            allCategories = (uiState.value.getExpenseCategories() + uiState.value.getIncomeCategories()).filter { it.parentId == null },
            isChildMode = false,
            availableParents = uiState.value.categories,
            onDismiss = remember(bottomSheetManager) {
                // Remembered on bottomSheetManager alone, so recomposition reuses the same
                // instance until the manager changes.
                DismissSheetAction(
                    bottomSheetManager,
                    1
                )
            },
            onSave = remember(viewModel, bottomSheetManager) {
                // Keyed on viewModel and bottomSheetManager, so a change to either gives a new
                // save action.
                SaveCategoryAction(
                    viewModel,
                    bottomSheetManager,
                    1
                )
            },
            isLoading = uiState.value.isCreating
        )
    }

}
