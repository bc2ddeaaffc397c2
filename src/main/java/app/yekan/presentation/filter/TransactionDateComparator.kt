/*
 * Orders transaction items newest first. Swapping the arguments to compareValues makes a later
 * transaction_date_timestamp sort earlier, so 200 comes before 100.
 */
package app.yekan.presentation.filter

import app.yekan.data.models.TransactionItem

class TransactionDateComparator : Comparator<TransactionItem> {
    override fun compare(
        transaction1: TransactionItem,
        transaction2: TransactionItem
    ): Int {
        return compareValues(
            transaction2.transaction.transaction_date_timestamp,
            transaction1.transaction.transaction_date_timestamp
        )
    }
}
