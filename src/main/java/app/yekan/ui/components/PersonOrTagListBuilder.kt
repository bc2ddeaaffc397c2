package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope

/** Fills a LazyColumn with person rows (variant 0) or tag rows, followed by an add button
 *  when [onAdd] is set. */
class PersonOrTagListBuilder(private val items: List<Any>, private val onAdd: (() -> Unit)?, private val selected: Set<Any>, private val onSelect: (Any?) -> Unit, private val variant: Int) : (LazyListScope) -> Unit {
    override fun invoke(it: LazyListScope) {
        when (variant) {
            0 -> {
                it.items(items.size, null, PersonListItemKeys(items), PersonListItemContent(items, selected, onSelect))
                if (onAdd != null) {
                    it.item {
                        PersonListAddButton(onAdd)
                    }
                }
            }
            else -> {
                it.items(items.size, null, TagListItemKeys(items), TagListItemContent(items, selected, onSelect))
                if (onAdd != null) {
                    it.item {
                        TagListAddButton(onAdd)
                    }
                }
            }
        }
    }
}
