/*
 * Composes the add-tag sheet content directly from all current tag names and the creating flag.
 * Its confirm is a TagSaveAction that creates the tag and then hides the sheet, and its dismiss is
 * a DismissSheetAction.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.presentation.categories.DismissSheetAction
import app.yekan.ui.components.YekanBottomSheetManager

internal class TagsScreenTagsEditorContent(
    private val sheetManager: YekanBottomSheetManager,
    private val viewModel: TagViewModel,
    private val uiState: State<TagUiState>,
) {
    @Composable
    operator fun invoke() {
        // Reading uiState.value during composition means the names and loading flag follow state
        // changes while the sheet is shown.
        AddEditTagView(
            title = stringResource(R.string.add_tag),
            items = uiState.value.tags.map { it.name },
            onDismiss = DismissSheetAction(sheetManager, 0),
            onConfirm = TagSaveAction(viewModel, sheetManager),
            isLoading = uiState.value.isCreating,
        )
    }
}
