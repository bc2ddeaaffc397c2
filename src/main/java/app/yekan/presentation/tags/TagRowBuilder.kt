/*
 * Marks a tag as selected and raises the flag that shows the edit sheet, both through shared
 * mutable state.
 */
package app.yekan.presentation.tags

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Tag

internal class TagRowBuilder(
    private val selectedTag: MutableState<Tag?>,
    private val editSheetState: MutableState<Boolean>,
) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        this.selectedTag.value = tag
        this.editSheetState.value = true
    }
}
