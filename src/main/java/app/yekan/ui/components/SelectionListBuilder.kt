package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier

// Four placeholder rows while [showEmptyState] is set and the list is still
// empty; otherwise one row per item.

internal class SelectionListBuilder(
    private val showEmptyState: Boolean,
    private val items: List<SelectionItem>,
    private val query: String,
    private val onSelect: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Real rows are shown whenever placeholders are off, even for an empty list, so an empty
        // result renders nothing rather than placeholders.
        if (!showEmptyState || items.isNotEmpty()) {
            scope.items(items) { item ->
                SelectionBottomSheetItem(item, item.id == query, { onSelect(item.id) }, Modifier)
            }
        } else {
            // Placeholders carry no item, so tapping them can never reach onSelect.
            scope.items(4) { SelectionSkeletonItem(false, Modifier) }
        }
    }
}
