package app.yekan.presentation.transactionpage

import app.yekan.data.models.TransactionItem
import app.yekan.presentation.savings.SavingsMapper

// Every transaction row shares the same content type.
class ItemClickLambda(private val onItemClick: SavingsMapper, private val items: List<TransactionItem>) : (Int) -> Any? {
    /**
     * Runs the callback on the row at index, then returns the same content type for every row.
     */
    override operator fun invoke(index: Int): Any? {
        onItemClick.invoke(items[index])
        return "transaction"
    }
}
