/*
 * Fills a lazy list or a lazy grid with category entries, marking an entry as selected when its id
 * equals selectedParentId. Mode 0 builds a parent picker list that starts with a "no parent" row,
 * followed by one row per category. Any other mode builds a grid of category icons. Every click
 * reports the chosen id, or null for the "no parent" row, through onParentSelected.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import app.yekan.data.models.Category

class CategoryItemsBuilder(
    private val categories: List<Category>,
    private val selectedParentId: String?,
    private val onParentSelected: (String?) -> Unit,
    private val mode: Int
) : (Any?) -> Unit {
    /**
     * The scope must match the mode: a LazyListScope for 0 and a LazyGridScope otherwise, or the
     * cast throws ClassCastException.
     */
    override fun invoke(scope: Any?) {
        when (mode) {
            // Parent category selection list
            0 -> {
                val listScope = scope as LazyListScope
                listScope.item {
                    ParentCategoryOption(
                        category = null,
                        isSelected = selectedParentId == null,
                        onClick = { onParentSelected(null) }
                    )
                }
                listScope.items(categories) { category ->
                    ParentCategoryOption(
                        category = category,
                        isSelected = category.id == selectedParentId,
                        onClick = { onParentSelected(category.id) }
                    )
                }
            }
            // Category icon grid
            else -> {
                val gridScope = scope as LazyGridScope
                gridScope.items(categories) { category ->
                    val isSelected = category.id == selectedParentId

                    CategoryIconItem(
                        category = category,
                        isSelected = isSelected,
                        onClick = remember(onParentSelected, category) { {
                            onParentSelected(category.id)
                        } }
                    )
                }
            }
        }
    }
}
