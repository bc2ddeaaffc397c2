/*
 * Gives every list index a null content type, so all rows count as one type.
 */
package app.yekan.presentation.categories

class SubcategoryItemsContentType : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
