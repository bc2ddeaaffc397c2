/*
 * Shows the filter flow's category list, narrowed to the selected account, and passes each tapped
 * category to onCategorySelect.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.yekan.data.models.Category

class CategorySelectionScreen(
    private val uiState: FilterUiState,
    private val onCategorySelect: (Category) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // With no selected account every category is listed; otherwise only those whose accountId
        // equals its id. selectedCategories is passed unfiltered, so picks made under another
        // account stay in the selection.
        filterCategorySelectionContent(
            categories = uiState.availableCategories.filter { category ->
                uiState.selectedAccount == null || category.accountId == uiState.selectedAccount.id
            },
            selectedCategories = uiState.selectedCategories,
            onCategoryClick = onCategorySelect
        )
    }
}
