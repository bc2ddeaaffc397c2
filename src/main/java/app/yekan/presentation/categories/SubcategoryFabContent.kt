/*
 * Renders an add button only when showAddButton is true. Tapping it opens the new-subcategory
 * sheet for the given category through showNewSubcategorySheet, passing along the bottom sheet
 * manager, view model and UI state. The list state goes to the positioned button.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanFloatingActionButtonPositioned

/**
 * محتوای FAB
 */
internal class SubcategoryFabContent(
    val showAddButton: Boolean,
    val bottomSheetManager: YekanBottomSheetManager,
    val category: Category,
    val uiState: State<CategoryUiState>,
    val viewModel: CategoryViewModel,
    val listState: LazyListState
) {
    /**
     * Depends only on constructor values, so whether the button appears is fixed for each instance
     * and does not follow the UI state.
     */
    @Composable
    operator fun invoke() {
        // When this is false nothing is emitted, so no button takes space.
        if (showAddButton) {
            YekanFloatingActionButtonPositioned(
                icon = Icons.Rounded.Add,
                contentDescription = stringResource(R.string.subcategories_add_title),
                onClick = {
                    showNewSubcategorySheet(
                        bottomSheetManager = bottomSheetManager,
                        parentCategory = category,
                        viewModel = viewModel,
                        uiState = uiState
                    )
                },
                listState = listState
            )
        }
    }
}
