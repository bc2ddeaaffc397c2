/*
 * Maps a row index to mapper's result for that item; an out-of-range index throws.
 */
package app.yekan.presentation.transactionpage

import app.yekan.data.models.TransactionItem

class ItemMapperLambda(private val mapper: (TransactionItem) -> Any?, private val items: List<TransactionItem>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = mapper.invoke(items[index])
}
