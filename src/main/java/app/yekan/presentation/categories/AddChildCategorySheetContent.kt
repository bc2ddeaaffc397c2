/*
 * Shows the add-subcategory form for one parent category by delegating to AddEditCategoryView with
 * the parent's id and type prefilled. Dismiss and save both go through objects that share the
 * caller's sheetState holder, and uiState is re-read on each composition for the parent list and
 * the creating flag.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager

class AddChildCategorySheetContent(
    private val sheetState: MutableState<app.yekan.data.models.Category?>,
    private val uiState: State<CategoryUiState>,
    private val category: app.yekan.data.models.Category,
    private val viewModel: CategoryViewModel,
    private val sheetManager: YekanBottomSheetManager
) {
    @Composable
    operator fun invoke() {
        // allCategories holds only the parent itself, while availableParents is the full category
        // list from uiState.
        AddEditCategoryView(
            title = stringResource(R.string.add_sub_category),
            initialType = category.type,
            initialParentId = category.id,
            allCategories = listOf(category),
            isChildMode = true,
            availableParents = uiState.value.categories,
            onDismiss = remember(sheetManager) { ClearAndDismissAction(sheetManager, sheetState, 1) },
            onSave = remember(category, viewModel, sheetManager) {
                // The trailing 1 matches the dismiss action's argument, and remember keeps the
                // same callback instance across recompositions while its keys stay equal.
                CategoryFormCallback(category, viewModel, sheetManager, sheetState, 1)
            },
            isLoading = uiState.value.isCreating
        )
    }
}
