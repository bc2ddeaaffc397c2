/*
 * Implements a LazyList builder as a function object, so one instance can be passed as LazyColumn
 * content, emitting one row per entry of items through the tag or person row composable that mode
 * selects.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.yekan.data.models.Person
import app.yekan.data.models.Tag

/**
 * LazyColumn content listing selectable tags (mode 0) or persons (any other mode).
 */
internal class FilterItemsContent(
    private val items: List<Any?>,
    private val selectedKeys: Set<String>,
    private val onItemSelected: (String) -> Unit,
    private val mode: Int, // 0 = Tag, otherwise Person
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> { // Tag
                // In this branch every entry must be a non-null Tag; any other value makes the
                // cast fail when its row is composed.
                scope.items(items) { item ->
                    FilterTagItemContent(item as Tag, selectedKeys, onItemSelected)
                }
            }

            else -> { // Person
                // Every entry here must be a non-null Person, for the same cast reason.
                scope.items(items) { item ->
                    FilterPersonItemContent(item as Person, selectedKeys, onItemSelected)
                }
            }
        }
    }
}
