/*
 * Decides whether and where the new-category floating action button appears on the categories
 * screen. The button is shown only when showFab is true and the UI state holds at least one income
 * or expense category. Its click handler is a remembered BottomSheetShowAction built from the
 * sheet manager, view model, UI state and selected-type holder. The scroll state handed to the
 * positioned button follows the selected tab.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanFloatingActionButtonPositioned

import kotlin.Unit

internal class CategoriesFabContent(
    private val showFab: Boolean,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val uiState: State<CategoryUiState>,
    private val viewModel: CategoryViewModel,
    private val incomeListState: LazyListState,
    private val expenseListState: LazyListState,
    private val categoryType: MutableState<CategoryType>
) {
    @Composable
    operator fun invoke() {
        // With both category lists empty the button is left out entirely, even when showFab is
        // true.
        if (showFab && (uiState.value.getIncomeCategories().isNotEmpty() || uiState.value.getExpenseCategories().isNotEmpty())) {
            YekanFloatingActionButtonPositioned(
                icon = Icons.Rounded.Add,
                contentDescription = stringResource(R.string.new_category),
                onClick = remember(bottomSheetManager, uiState, viewModel) {
                    // The remember keys leave out categoryType, and the MutableState holder is
                    // passed rather than its current value, so switching tabs does not rebuild the
                    // action.
                    BottomSheetShowAction(
                        bottomSheetManager,
                        viewModel,
                        uiState,
                        categoryType
                    )
                },
                listState = if (categoryType.value == CategoryType.INCOME) incomeListState else expenseListState
            )
        }
    }

}
