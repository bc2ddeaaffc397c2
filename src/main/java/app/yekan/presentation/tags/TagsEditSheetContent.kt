/*
 * Fills the bottom sheet with the add-tag form, passing it the existing tag names and the
 * isCreating flag from the UI state. On confirm, it asks the view model to create the tag and
 * hides the sheet immediately, without waiting for creation to finish.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Add tag bottom sheet content.
 */
@Composable
internal fun TagsEditSheetContent(
    viewModel: TagViewModel,
    uiState: State<TagUiState>,
    bottomSheetManager: YekanBottomSheetManager,
) {
    AddEditTagView(
        title = stringResource(R.string.add_tag),
        items = uiState.value.tags.map { it.name },
        onDismiss = { bottomSheetManager.hide() },
        onConfirm = { name, color ->
            viewModel.createTag(name, color)
            bottomSheetManager.hide()
        },
        isLoading = uiState.value.isCreating,
    )
}
