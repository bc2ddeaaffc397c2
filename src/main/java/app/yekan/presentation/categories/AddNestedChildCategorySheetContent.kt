/*
 * Renders the add-subcategory form under a given category, passing that category's id as the
 * initial parent and its type as the starting type. Dismiss and save are built with the shared
 * sheetState and the trailing 3, and the loading indicator follows uiState's creating flag.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager

class AddNestedChildCategorySheetContent(
    private val sheetState: MutableState<app.yekan.data.models.Category?>,
    private val uiState: State<CategoryUiState>,
    private val category: app.yekan.data.models.Category,
    private val viewModel: CategoryViewModel,
    private val sheetManager: YekanBottomSheetManager
) {
    @Composable
    operator fun invoke() {
        // Only the chosen parent goes into allCategories, and the new child starts with the
        // parent's type.
        AddEditCategoryView(
            title = stringResource(R.string.add_sub_category),
            initialType = category.type,
            initialParentId = category.id,
            allCategories = listOf(category),
            isChildMode = true,
            availableParents = uiState.value.categories,
            onDismiss = remember(sheetManager) { ClearAndDismissAction(sheetManager, sheetState, 3) },
            onSave = remember(category, viewModel, sheetManager) {
                // Remembered against category, viewModel and sheetManager, so a change to any of
                // them builds a fresh callback.
                CategoryFormCallback(category, viewModel, sheetManager, sheetState, 3)
            },
            isLoading = uiState.value.isCreating
        )
    }
}
