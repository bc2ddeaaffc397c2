/*
 * Creates a tag from the entered name and optional color through the view model, then hides the
 * sheet.
 */
package app.yekan.presentation.tags

import app.yekan.ui.components.YekanBottomSheetManager

internal class TagSaveAction(
    private val viewModel: TagViewModel,
    private val sheetManager: YekanBottomSheetManager,
) : (String, String?) -> Unit {
    override fun invoke(
        name: String,
        color: String?,
    ) {
        viewModel.createTag(name, color)
        sheetManager.hide()
    }
}
