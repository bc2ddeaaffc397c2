package app.yekan.presentation.transactionpage

import app.yekan.data.models.TransactionItem

// Every transaction row shares the same content type.
class ItemClickLambda(private val onItemClick: (TransactionItem) -> Any?, private val items: List<TransactionItem>) : (Int) -> Any? {
    /**
     * Runs the callback on the row at index, then returns the same content type for every row.
     */
    override operator fun invoke(index: Int): Any? {
        onItemClick.invoke(items[index])
        return "transaction"
    }
}
