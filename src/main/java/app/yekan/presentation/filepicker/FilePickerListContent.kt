/*
 * Fills a lazy list with one header item for the controller's add actions, then one row per
 * selected Uri. The Uri list is read once per invocation, and rows are keyed by position.
 */
package app.yekan.presentation.filepicker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class FilePickerListContent(private val controller: FilePickerController) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Header
        scope.item { FilePickerHeaderItem(controller) }

        // Selected files
        val uriSnapshot = controller.selectedUris.value
        scope.items(
            items = uriSnapshot,
            key = null,
        ) { uri -> FilePickerItem(uri, controller) }
    }
}
