/*
 * Shows the filter flow's tag list, limited to the selected account, and passes each tapped tag to
 * onTagSelect.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.yekan.data.models.Tag

class TagSelectionScreen(
    private val uiState: FilterUiState,
    private val onTagSelect: (Tag) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Without a selected account all tags appear; with one, only tags whose accountId equals
        // its id.
        filterTagSelectionContent(
            tags = uiState.availableTags.filter { tag ->
                uiState.selectedAccount == null || tag.accountId == uiState.selectedAccount.id
            },
            selectedTags = uiState.selectedTags,
            onTagClick = onTagSelect
        )
    }
}
