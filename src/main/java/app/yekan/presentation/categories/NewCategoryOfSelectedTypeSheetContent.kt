/*
 * Builds the new-category bottom sheet, whose starting type is the currently selected tab's
 * CategoryType. The expense and income lists are merged and filtered to entries with no parentId
 * to form the top-level set, while the whole category list is offered as possible parents. Dismiss
 * and save are DismissSheetAction and SaveCategoryAction, each given 0, and both are remembered so
 * they are rebuilt only when their manager or view model keys change. The loading flag mirrors
 * isCreating.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

import kotlin.Unit

internal class NewCategoryOfSelectedTypeSheetContent(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val viewModel: CategoryViewModel,
    private val uiState: State<CategoryUiState>,
    private val categoryType: MutableState<CategoryType>
) {
    @Composable
    operator fun invoke() {
        // New-category sheet whose type follows the currently selected tab; name is null and
        // its parent is chosen, not fixed.
        AddEditCategoryView(
            title = stringResource(R.string.new_category),
            initialType = categoryType.value,
            initialName = null,
            allCategories = (uiState.value.getExpenseCategories() + uiState.value.getIncomeCategories()).filter { it.parentId == null },
            isChildMode = false,
            availableParents = uiState.value.categories,
            onDismiss = remember(bottomSheetManager) {
                // The 0 passed here differs from the 1 the income-only sheet passes to the same
                // action.
                DismissSheetAction(
                    bottomSheetManager,
                    0
                )
            },
            onSave = remember(viewModel, bottomSheetManager) {
                // Keyed on both viewModel and bottomSheetManager, so a change to either gives a
                // new save action.
                SaveCategoryAction(
                    viewModel,
                    bottomSheetManager,
                    0
                )
            },
            isLoading = uiState.value.isCreating
        )
    }

}
