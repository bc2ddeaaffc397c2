package app.yekan.presentation.filter

import app.yekan.data.models.Category

/**
 * Per-index lambda over the category list; indexes outside the list throw
 * IndexOutOfBoundsException.
 */
class CategoryItemsLambda(
    val categories: List<Category>,
) : @Suppress("RemoveRedundantFunctionModifier") (Int) -> Any? {
    public override fun invoke(index: Int): Any? {
        // The item is read, but no content type is assigned to it.
        categories[index]
        return null
    }
}
