/*
 * Opens the add-tag bottom sheet when invoked as a no-argument callback. The sheet's
 * AddEditTagView takes its existing names and creating flag from the current tag UI state,
 * confirms through TagSaveAction, and dismisses through DismissSheetAction.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.presentation.categories.DismissSheetAction
import app.yekan.ui.components.YekanBottomSheetManager

internal class TagActionHandler(
    private val sheetManager: YekanBottomSheetManager,
    private val viewModel: TagViewModel,
    private val uiState: State<TagUiState>,
) : () -> Unit {
    override fun invoke() {
        sheetManager.show {
            AddEditTagView(
                title = stringResource(R.string.add_tag),
                items = uiState.value.tags.map { it.name },
                onDismiss = DismissSheetAction(sheetManager, 0),
                onConfirm = TagSaveAction(viewModel, sheetManager),
                isLoading = uiState.value.isCreating,
            )
        }
    }
}
