/*
 * Handles a tap on a tag by recording it as the selected tag and opening the edit sheet prefilled
 * with its name and color. Confirm goes to TagRenameCallback and dismiss to DismissSheetAction,
 * and both share the same selection state.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Tag
import app.yekan.ui.components.YekanBottomSheetManager

internal class TagClickHandler(
    private val sheetManager: YekanBottomSheetManager,
    private val selectedTagState: MutableState<Tag?>,
    private val viewModel: TagViewModel,
    private val uiState: State<TagUiState>,
) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        // Set before the sheet opens, so the selection already holds this tag while the sheet is
        // shown.
        selectedTagState.value = tag
        sheetManager.show {
            AddEditTagView(
                title = stringResource(R.string.edit_tag),
                initialName = tag.name,
                selectedColor = tag.color,
                items = uiState.value.tags
                    .filter { it.id != tag.id }
                    .map { it.name },
                isEditMode = true,
                onDismiss = DismissSheetAction(sheetManager, selectedTagState),
                onConfirm = TagRenameCallback(viewModel, tag, sheetManager, selectedTagState),
                isLoading = uiState.value.isUpdating,
            )
        }
    }
}
