/*
 * Composes the edit-tag sheet for one tag fixed at construction, prefilled with its name and
 * color. It passes the other tags' names and the updating flag from the UI state. Confirm renames
 * through TagRenameCallback and dismiss goes through DismissSheetAction, and both are tied to the
 * shared selection.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Tag
import app.yekan.ui.components.YekanBottomSheetManager

internal class TagsScreenEditTagContent(
    private val tag: Tag,
    private val sheetManager: YekanBottomSheetManager,
    private val viewModel: TagViewModel,
    private val uiState: State<TagUiState>,
    private val selectedTagState: MutableState<Tag?>,
) {
    @Composable
    operator fun invoke() {
        // The items list drops the edited tag by id, so with tags A and B, editing A passes only
        // B's name.
        AddEditTagView(
            title = stringResource(R.string.edit_tag),
            initialName = tag.name,
            selectedColor = tag.color,
            items = uiState.value.tags
                .filter { it.id != tag.id }
                .map { it.name },
            isEditMode = true,
            onDismiss = DismissSheetAction(
                sheetManager,
                selectedTagState,
            ),
            onConfirm = TagRenameCallback(
                viewModel,
                tag,
                sheetManager,
                selectedTagState,
            ),
            isLoading = uiState.value.isUpdating,
        )
    }
}
