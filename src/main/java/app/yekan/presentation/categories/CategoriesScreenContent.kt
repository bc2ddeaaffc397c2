package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.yekan.data.models.Category
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Holds everything the categories screen needs so that invoke can be called like a composable; the
 * state holders are passed in, so callers own them.
 */
class CategoriesScreenContent(
    private val sheetManager: YekanBottomSheetManager,
    private val uiState: State<CategoryUiState>,
    private val viewModel: CategoryViewModel,
    private val isEmptyVisible: Boolean,
    private val onCategoryClick: (Category) -> Unit,
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val listState: LazyListState,
    private val expandedState: MutableState<Boolean>,
    private val selectedState: MutableState<Category?>,
) {
    @Composable
    operator fun invoke() {
        // Only the income list is checked: with no income categories and no load in progress, the
        // empty view shows even if expense categories exist.
        if (uiState.value.incomeCategories.isEmpty() && !uiState.value.isLoading) {
            EmptyCategoriesContent(
                onAddCategory = remember(sheetManager, uiState, viewModel) {
                    // The trailing integer picks which behaviour the shared action class runs;
                    // keep these numbers in step with that class.
                    ShowCategorySheetAction(sheetManager, viewModel, uiState, 0)
                },
                isFabVisible = true,
                isEmptyVisible = isEmptyVisible
            )
        } else {
            CategoriesList(
                categories = uiState.value.incomeCategories,
                onToggleExpand = remember(sheetManager, uiState, viewModel) {
                    // Same handler class as onAddChild, told apart only by the trailing 0 versus
                    // 1.
                    CategorySelectionHandler(sheetManager, expandedState, viewModel, uiState, 0)
                },
                onEdit = remember { PinCodeHandler(expandedState, selectedState, 0) },
                onAddChild = remember(sheetManager, uiState, viewModel) {
                    CategorySelectionHandler(sheetManager, expandedState, viewModel, uiState, 1)
                },
                onClick = onCategoryClick,
                isEmptyVisible = isEmptyVisible,
                showHeader = showHeader,
                showFooter = showFooter,
                listState = listState
            )
        }
    }
}
