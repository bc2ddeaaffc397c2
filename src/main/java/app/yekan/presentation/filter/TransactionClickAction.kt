package app.yekan.presentation.filter

import app.yekan.data.models.TransactionItem

/**
 * Click action for a single transaction row of the grouped list
 */
internal class TransactionClickAction(
    private val transaction: TransactionItem,
    private val onTransactionClick: (TransactionItem) -> Unit,
) : () -> Unit {
    /**
     * Binds one row's transaction to the shared callback, so each row gets its own stable click
     * object without capturing a fresh lambda.
     */
    override fun invoke() {
        onTransactionClick(transaction)
    }
}
