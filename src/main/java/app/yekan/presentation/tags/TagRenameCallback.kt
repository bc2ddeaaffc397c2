/*
 * Acts as a two-argument function that saves a tag's new name and optional category through the
 * view model, then dismisses the open dialog and bottom sheet.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.MutableState

import app.yekan.data.models.Tag
import app.yekan.ui.components.YekanBottomSheetManager

class TagRenameCallback(
    private val viewModel: TagViewModel,
    private val tag: Tag,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val dialogState: MutableState<Tag?>,
) : (String, String?) -> Unit {

    override operator fun invoke(newName: String, category: String?) {
        val tagId = tag.id
        viewModel.updateTag(tagId, newName, category)
        dialogState.value = null
        bottomSheetManager.hide()
    }
}
