/*
 * Turns a list index into content by passing items[index] to itemContent.
 */
package app.yekan.presentation.developer

import app.yekan.persiancalendar.common.MappingFunction

class EntitlementItemsContent(
    val itemContent: MappingFunction,
    val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Any index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = itemContent(items[index])
}
