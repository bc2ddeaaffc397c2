/*
 * Shows the add-tag floating action button only when the add button is enabled and at least one
 * tag exists. Clicking it opens the add sheet through TagActionHandler.
 */
package app.yekan.presentation.tags

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanFloatingActionButtonPositioned

internal class TagsScreenFabContent(
    private val showAddButton: Boolean,
    private val sheetManager: YekanBottomSheetManager,
    private val uiState: State<TagUiState>,
    private val viewModel: TagViewModel,
) {
    @Composable
    operator fun invoke() {
        // With no tags the button is hidden, and the body's empty view offers its own add action
        // instead, so only one add entry appears.
        if (showAddButton && uiState.value.tags.isNotEmpty()) {
            YekanFloatingActionButtonPositioned(
                icon = Icons.Rounded.Add,
                contentDescription = stringResource(R.string.add_tag),
                onClick = TagActionHandler(sheetManager, viewModel, uiState),
                listState = rememberLazyListState(),
            )
        }
    }
}
