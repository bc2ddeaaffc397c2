package app.yekan.presentation.transactionpage

import app.yekan.data.models.TransactionItem

// A row's content type is what contentType gives for its item.
class ItemClickLambda(private val contentType: (TransactionItem) -> Any?, private val items: List<TransactionItem>) : (Int) -> Any? {
    /**
     * Returns the content type of the row at index; it runs while the list is laid out, so it
     * starts nothing.
     */
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
