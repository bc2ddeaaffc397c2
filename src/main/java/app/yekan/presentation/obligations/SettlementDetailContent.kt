/*
 * Builds the rows of a settlement detail list. Invoking it with a LazyListScope always adds a
 * header row, then adds note, transactions and actions rows only when their conditions hold.
 * Because the class implements (LazyListScope) -> Unit, it can be passed wherever a lazy-list
 * content lambda is expected.
 */
package app.yekan.presentation.obligations

import androidx.compose.foundation.lazy.LazyListScope

import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.models.Currency
import app.yekan.data.models.Transaction

class SettlementDetailContent(
    private val settlement: ObligationSettlementEntity,
    private val currency: Currency,
    private val transactions: List<Transaction>,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val onTransactionClick: (Transaction) -> Unit,
    private val onTransactionAction: (Transaction, TransactionAction) -> Unit,
    private val showTransactions: Boolean,
    private val canEdit: Boolean,
    private val canDelete: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            settlementHeader(
                settlement = settlement,
                currency = currency
            )
        }
        // A null, empty or whitespace-only note adds no row.
        if (!settlement.note.isNullOrBlank()) {
            scope.item {
                settlementNote(
                    settlement = settlement
                )
            }
        }
        // Both the flag and a non-empty list are needed, so an empty list with showTransactions
        // true still adds nothing.
        if (showTransactions && transactions.isNotEmpty()) {
            scope.item {
                transactionsSection(
                    transactions = transactions,
                    onTransactionClick = onTransactionClick,
                    onTransactionAction = onTransactionAction
                )
            }
        }
        // One permission is enough to add the row, and both flags are still passed on to
        // actionsSection.
        if (canEdit || canDelete) {
            scope.item {
                actionsSection(
                    onEdit = onEdit,
                    onDelete = onDelete,
                    canEdit = canEdit,
                    canDelete = canDelete
                )
            }
        }
    }

}
