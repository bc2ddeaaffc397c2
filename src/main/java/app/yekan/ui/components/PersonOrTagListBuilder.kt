/*
 * Builds selection rows in which a row is marked selected when its item's id is in the selected
 * set. Tapping a row passes the whole Person or Tag object to onSelect, not just its id. Items are
 * cast to Person or Tag according to the variant, so a list of the wrong type fails at runtime.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.yekan.data.models.Person
import app.yekan.data.models.Tag

/** Fills a LazyColumn with person rows (variant 0) or tag rows, followed by an add button
 *  when [onAdd] is set. */
class PersonOrTagListBuilder(private val items: List<Any>, private val onAdd: (() -> Unit)?, private val selected: Set<Any>, private val onSelect: (Any?) -> Unit, private val variant: Int) : (LazyListScope) -> Unit {
    override fun invoke(it: LazyListScope) {
        when (variant) {
            0 -> {
                it.items(items.size) { i -> (items[i] as Person).let { p -> PersonSelectionItem(p, p.id in selected, { onSelect(p) }) } }
                if (onAdd != null) {
                    it.item {
                        PersonListAddButton(onAdd)
                    }
                }
            }
            else -> {
                // Tag rows take an extra Modifier argument that person rows do not.
                it.items(items.size) { i -> (items[i] as Tag).let { t -> TagSelectionItem(t, t.id in selected, { onSelect(t) }, Modifier) } }
                if (onAdd != null) {
                    it.item {
                        TagListAddButton(onAdd)
                    }
                }
            }
        }
    }
}
