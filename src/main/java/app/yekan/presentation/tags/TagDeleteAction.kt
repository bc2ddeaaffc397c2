/*
 * Deletes the selected tag through the view model, then closes the sheet and clears the selection.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Tag

internal class TagDeleteAction(
    private val viewModel: TagViewModel,
    private val selectedTagState: MutableState<Tag?>,
    private val showSheetState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A tag must be selected before this runs; a null value makes the `!!` throw.
        val tag = selectedTagState.value!!
        viewModel.deleteTag(tag.id)
        showSheetState.value = false
        selectedTagState.value = null
    }
}
