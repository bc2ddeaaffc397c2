/*
 * Lays out the subcategory screen inside the given padding and chooses between an empty state and
 * a populated list. With no categories, the add action opens a bottom sheet form for creating a
 * child of parentCategory. That form hides the type selector and offers the parent as its only
 * choice, and saving calls createCategory and hides the sheet. With categories present, the screen
 * builds click and long-click handlers and passes them to the list along with the layout flags.
 * The snackbar host is composed after the column in both states.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

@Composable
private fun SubcategoriesListContent(
    paddingValues: PaddingValues,
    snackbarManager: YekanSnackbarManager,
    categories: List<Category>,
    bottomSheetManager: YekanBottomSheetManager,
    parentCategory: Category,
    viewModel: CategoryViewModel,
    uiState: State<CategoryUiState>,
    showAddButton: Boolean,
    isGrid: Boolean,
    enableSwipe: Boolean,
    listState: LazyListState,
    searchQuery: MutableState<String>,
    categoryToDelete: MutableState<Category?>
) {
    Column(
        modifier = androidx.compose.ui.Modifier.fillMaxSize().padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (categories.isEmpty()) {
            // Empty state
            val onAddSubcategory = remember(
                bottomSheetManager,
                parentCategory,
                viewModel,
                uiState
            ) {
                {
                    bottomSheetManager.showSheet {
                        // This runs as sheet content, so uiState.value is read when the sheet
                        // composes; allCategories and isUpdating therefore follow the state at
                        // that point and not at the time of the click.
                        AddEditCategoryView(
                            title = stringResource(R.string.add_subcategory),
                            type = parentCategory.type,
                            parentId = parentCategory.id,
                            icon = null,
                            availableParents = listOf(parentCategory),
                            showTypeSelector = false,
                            showParentSelector = true,
                            allCategories = uiState.value.categories,
                            currentCategoryId = null,
                            onDismiss = remember(bottomSheetManager) {
                                {
                                    bottomSheetManager.hideSheet()
                                }
                            },
                            onSave = remember(parentCategory, viewModel, bottomSheetManager) {
                                { name: String, type: CategoryType, ppId: String?, icon: String? ->
                                    viewModel.createCategory(
                                        name = name,
                                        type = type,
                                        parentId = ppId,
                                        icon = icon,
                                    )
                                    bottomSheetManager.hideSheet()
                                }
                            },
                            isUpdating = uiState.value.isUpdating
                        )
                    }
                }
            }

            emptySubcategoriesContent(
                onAddSubcategory = onAddSubcategory,
                showAddButton = showAddButton
            )
        } else {
            val onCategoryClick = remember(
                bottomSheetManager,
                parentCategory,
                uiState,
                viewModel
            ) {
                // The same handler object is reused while the sheet manager, parent, UI state
                // holder and view model stay the same.
                CategorySelectionHandler(
                    searchQuery = searchQuery,
                    uiState = uiState,
                    parentCategory = parentCategory,
                    viewModel = viewModel,
                    bottomSheetManager = bottomSheetManager
                )
            }
            // With no keys, remember creates this callback once for the life of this composition.
            // It holds the searchQuery and categoryToDelete holders themselves, so their later
            // values stay reachable through it.
            val onCategoryLongClick = remember {
                FilterSheetCallback(
                    searchQuery,
                    categoryToDelete,
                    2
                )
            }
            // Subcategories list
            subcategoriesList(
                categories = categories,
                onCategoryClick = onCategoryClick,
                onCategoryLongClick = onCategoryLongClick,
                isGrid = isGrid,
                enableSwipe = enableSwipe,
                listState = listState
            )
        }
    }

    // Snackbar host
    GlobalYekanSnackbarHost(
        snackbarManager,
        null
    )
}
