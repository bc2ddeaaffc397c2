/*
 * Renders the list row at a given index as a SubcategoryItem and forwards clicks and long clicks
 * on that category to the supplied callbacks.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.yekan.data.models.Category

class SubcategoryItemContent(
    val items: List<Category>,
    val onClick: (Category) -> Unit,
    val onLongClick: (Category) -> Unit,
    val isEditable: Boolean,
    val isSelectable: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, changed: Int) {
        // The index must lie inside items, or the list lookup throws; scope and changed are not
        // used.
        val subcategory = items[index]
        
            // isEditable feeds canUpdate and isSelectable feeds canDelete.
            SubcategoryItem(
                category = subcategory,
                onClick = {
                    onClick(subcategory)
                },
                onLongClick = {
                    onLongClick(subcategory)
                },
                canUpdate = isEditable,
                canDelete = isSelectable
            )
        
    }
}
