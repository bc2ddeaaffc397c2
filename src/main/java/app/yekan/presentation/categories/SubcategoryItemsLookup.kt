/*
 * Reads items at the index, which throws when the index is out of range, and always returns null.
 */
package app.yekan.presentation.categories

import app.yekan.data.models.Category

class SubcategoryItemsLookup(val items: List<Category>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
