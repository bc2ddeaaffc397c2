package app.yekan.presentation.transactionpage

import app.yekan.data.models.TransactionItem
import app.yekan.presentation.savings.SavingsMapper

/**
 * Maps the row at a list index through the mapper; an index outside items throws.
 */
class ItemMapperLambda(private val mapper: SavingsMapper, private val items: List<TransactionItem>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = mapper.invoke(items[index])
}
