/*
 * Implements a one-argument callback whose behaviour is fixed by kind. Kinds 0 to 2 cast the
 * argument to a LazyListScope and emit one row per element of items, casting extra and payload to
 * the title, group, selection set or callbacks those rows need. Any other kind treats the argument
 * as a currency id.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.yekan.data.models.Currency
import app.yekan.persiancalendar.utils.TransactionGroup

// Shared callback for several lists; [kind] selects which one is built or handled.
class ListBuilderLambda(
    val items: List<*>,
    val extra: Any?,
    val payload: Any?,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val title = extra as String
                val group = payload as TransactionGroup
                scope.item { DailyTransactionSummaryHeader(title, group) }
                scope.item { bodyText() }
                val orderedItems = items
                // Rows are keyed through ItemKeyLambda(0); kinds 1 and 2 pass no key, so their
                // rows are keyed by position.
                scope.items(orderedItems, key = ItemKeyLambda(0)) { item ->
                    DailyTransactionSummaryItems(item)
                }
                scope.item { captionText() }
            }
            1 -> {
                val scope = p1 as LazyListScope
                val orderedItems = items as ArrayList<*>
                val onClick = extra as (Any?) -> Unit
                val onAction = payload as (Any?, Any?) -> Unit
                scope.items(orderedItems) { item ->
                    CompactAttachmentItem(item, onClick, onAction)
                }
            }
            2 -> {
                val scope = p1 as LazyListScope
                val orderedItems = items
                val selected = extra as Set<Long>
                val onToggle = payload as (Long) -> Unit
                scope.items(orderedItems) { item ->
                    ContactImportItem(item, selected, onToggle)
                }
            }
            else -> {
                // Looks up the first Currency in items with a matching id and passes it to the
                // extra callback if found; the bottom sheet in payload is hidden whether or not a
                // match exists.
                val id = p1 as Long
                (items.find { (it as Currency).id == id } as Currency?)?.let { (extra as (Currency) -> Unit).invoke(it) }
                (payload as YekanBottomSheetManager).hide()
            }
        }
    }
}
