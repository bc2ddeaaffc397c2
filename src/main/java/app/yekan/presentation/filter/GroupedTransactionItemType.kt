package app.yekan.presentation.filter

import app.yekan.data.models.TransactionItem

/**
 * Content type function for the items() block of GroupedTransactionList.
 * Every item has the null content type.
 */
class GroupedTransactionItemType(
    private val items: List<TransactionItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The lookup keeps the same bounds check as the key function even though the item itself
        // is unused.
        val item = items[index]
        return null
    }
}
