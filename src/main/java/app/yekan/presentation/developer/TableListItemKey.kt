/*
 * Turns a list index into a lazy-list key by giving the item at that index to keySelector.
 */
package app.yekan.presentation.developer

import app.yekan.persiancalendar.common.MappingFunction

class TableListItemKey(
    private val keySelector: MappingFunction,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return keySelector.invoke(items[p1])
    }
}
