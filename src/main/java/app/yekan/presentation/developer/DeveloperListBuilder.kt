package app.yekan.presentation.developer

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

// value 0 handles a picked database file, 1 lists the grouped preferences, any other value lists database rows.
class DeveloperListBuilder(private val frag: Any, private val value: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (value) {
            0 -> {
                val e = p1 as Uri?
                if (e != null) {
                    val vm = frag as DeveloperDatabaseViewModel
                    // A picked file is ignored while an import is already running; a null Uri,
                    // from a cancelled pick, does nothing.
                    if (!vm.state.value.isImporting) {
                        vm.prepareImport(e)
                    }
                }
                return
            }

            1 -> {
                val list = p1 as LazyListScope
                // Each group adds a header, then its rows, then a spacer, so an empty group still
                // shows a header and a spacer.
                for ((type, allItems) in (frag as State<Map<String, List<PreferenceItem>>>).value) {
                    // The header and spacer keys use the group type, and the row keys join type
                    // and item key, so items in different groups never collide.
                    list.item(key = "header_$type") {
                        DeveloperCategoryContent(type = type, itemName = allItems)
                    }

                    list.items(
                        count = allItems.size,
                        key = { index -> "${type}_${allItems[index].key}" },
                        itemContent = { index ->
                            DeveloperItemContent(item = allItems[index])
                        },
                    )

                    list.item(key = "spacer_$type") {
                        developerSpacer()
                    }
                }
                return
            }
            else -> {
                // Rows are keyed by their number, so every row in one list must map to
                // a distinct key or the lazy list rejects the duplicate.
                val allItems = p1 as LazyListScope
                val rows = (frag as DeveloperDatabaseState).rows
                val rowKey = { row: DatabaseRow -> row.number }
                allItems.items(
                    count = rows.size,
                    key = { index -> rowKey(rows[index]) },
                    itemContent = { index -> rowContent(rows = rows, index = index) },
                )
            }
        }
    }
}
