package app.yekan.presentation.filter

import app.yekan.data.models.TransactionItem
import app.yekan.persiancalendar.common.MappingFunction

/**
 * Key function for the items() block of GroupedTransactionList:
 * maps an index to the key of the item at that index.
 */
class GroupedTransactionItemKey(
    private val key: MappingFunction,
    private val items: List<TransactionItem>,
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException for an index outside items, so the list must be the same
     * one the items() count came from.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
