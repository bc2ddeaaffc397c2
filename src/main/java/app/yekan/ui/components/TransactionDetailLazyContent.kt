/*
 * Builds the lazy-list contents of a transaction detail view when invoked with a LazyListScope. A
 * summary item, an attachments item and a closing spacer are always added. Related transactions,
 * tags and persons, and actions are added only when their conditions hold. No item has a key, so
 * items are told apart by position.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionItem

class TransactionDetailLazyContent(
    val transaction: Transaction,
    val transactionItem: TransactionItem,
    val relatedTransactions: List<Transaction>,
    val onEdit: () -> Unit,
    val onDelete: () -> Unit,
    val onRelatedTransactionClick: Function1<*, *>,
    val onTagOrPersonClick: Function1<*, *>,
    val onRelatedTransactionAction: Function2<*, *, *>,
    val showRelatedTransactions: Boolean,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val showHeaderDetails: Boolean,
    val showAttachments: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            CompactTransactionDetailSheet(transaction, transactionItem, showHeaderDetails)
        }

        scope.item {
            // Added even when showAttachments is false; the flag is only passed through.
            AttachmentsSection(transactionItem, showAttachments)
        }

        // Needs both the flag and a non-empty list; with the flag on and an empty list nothing is
        // added.
        if (showRelatedTransactions && relatedTransactions.isNotEmpty()) {
            scope.item {
                SimilarTransactionsSection(relatedTransactions, onRelatedTransactionAction, onRelatedTransactionClick)
            }
        }

        // A null list and an empty list count the same; one non-empty list of tags or persons is
        // enough.
        if (!transactionItem.tags.isNullOrEmpty() || !transactionItem.persons.isNullOrEmpty()) {
            scope.item {
                TagsAndPersonsSection(transactionItem, onTagOrPersonClick)
            }
        }

        // Added if either permission holds, and both flags are passed on.
        if (canEdit || canDelete) {
            scope.item {
                ActionsSection(onEdit, onDelete, canEdit, transaction, canDelete)
            }
        }

        scope.item {
            // A Spacer with only this padding takes the height of the navigation bar inset, so the
            // last section can scroll clear of it.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
