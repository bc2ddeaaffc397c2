/*
 * Turns one AI-produced transaction draft into a real transfer or income/expense through the view
 * model, after checking it against the current UI state. Each failed check returns silently
 * without touching pendingState: a missing active account, an unknown type, a non-finite or
 * non-positive amount, or an unknown source wallet. Before any save is issued, pendingState is set
 * to the request id and draft index, which records the draft that the pending save belongs to.
 */
package app.yekan.presentation.transactions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.models.AiTransactionDraft
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.data.models.Wallet
import app.yekan.data.models.withSubcategories
import kotlin.Pair
import java.util.Locale

class AiTransactionDraftHandler(
    val viewModel: TransactionViewModel,
    val uiState: State<TransactionUiState>,
    val pendingState: MutableState<Pair<String, Int>?>
) : Function3<String, Int, AiTransactionDraft, Unit> {

    override fun invoke(requestId: String, index: Int, draft: AiTransactionDraft) {
        val accountId = uiState.value.activeAccount?.id ?: return

        // The type is matched case-insensitively with Locale.ROOT, so "Income" works on any device
        // locale. A null or any other value abandons the draft.
        val type = when (draft.type?.lowercase(Locale.ROOT)) {
            "expense" -> TransactionType.EXPENSE
            "income" -> TransactionType.INCOME
            "transfer" -> TransactionType.TRANSFER
            else -> return
        }

        // Only finite, positive amounts are accepted
        val amount = draft.amount?.takeIf { it.isFinite() && it > 0.0 } ?: return

        // Non-Wallet entries are dropped, and a walletId with no match ends the handler.
        val wallet = uiState.value.wallets.filterIsInstance<Wallet>().firstOrNull { it.id == draft.walletId } ?: return

        // A missing or unparseable date falls back to the current time.
        val date = parseTransactionDate(draft.transactionDate) ?: System.currentTimeMillis()

        if (type == TransactionType.TRANSFER) {
            val destination = uiState.value.wallets.filterIsInstance<Wallet>().firstOrNull { it.id == draft.destinationWalletId }
            // The transfer is skipped, with pendingState untouched, when the destination is
            // missing, equals the source, or has another currency.
            if (destination != null && destination.id != wallet.id &&
                destination.currencyId == wallet.currencyId
            ) {
                pendingState.value = Pair(requestId, index)
                // Blank or null notes are sent as null, here and for plain transactions.
                val note = draft.note
                viewModel.createTransfer(
                    wallet.id,
                    destination.id,
                    amount,
                    if (note == null || note.isBlank()) null else note,
                    date,
                    emptyList(),
                    accountId,
                    accountId
                )
            }
        } else {
            val categoryType =
                if (type == TransactionType.INCOME) CategoryType.INCOME else CategoryType.EXPENSE
            val draftCategoryId = draft.categoryId
            // Keep the suggested category (a subcategory too) only if it exists with the matching type
            val categoryId = if (draftCategoryId != null &&
                uiState.value.categories.filterIsInstance<Category>().withSubcategories().any { it.id == draftCategoryId && it.type == categoryType }
            ) draftCategoryId else null
            pendingState.value = Pair(requestId, index)
            val note = draft.note
            viewModel.createTransaction(
                wallet.id,
                accountId,
                type,
                amount,
                categoryId,
                draft.tagIds,
                null,
                date,
                emptyList(),
                if (note == null || note.isBlank()) null else note
            )
        }
    }
}
