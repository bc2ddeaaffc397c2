/*
 * Reads one captured Compose state and answers according to variant. Variant 0 fills a lazy list
 * from SyncProgressUiState. Variant 1 returns whether an AI transaction draft passes its checks.
 * The remaining variants map wallet, category, person or tag ids to names from TransactionUiState.
 * Each variant casts uiState.value to the type it needs, so an instance only works with the
 * matching state.
 */
package app.yekan.presentation.sync

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.yekan.data.models.AiTransactionDraft
import app.yekan.presentation.savings.SavingsMapper
import app.yekan.presentation.transactions.TransactionUiState
import app.yekan.presentation.transactions.issueCodeSet

// Several screen lambdas over one captured state, selected by [variant].
internal class TransactionLookupFunction(
    private val uiState: State<*>,
    private val variant: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? =
        when (variant) {
            0 -> {
                val scope = p0 as LazyListScope
                val isLoadingStatistics = (this.uiState.value as SyncProgressUiState).isLoadingStatistics
                // While statistics are loading, a single placeholder item replaces the whole list.
                if (isLoadingStatistics) {
                    scope.item(
                        content = `ComposableSingletons$InitialSyncProgressScreenKt`.loadingItemContent,
                    )
                } else {
                    val syncItems = (this.uiState.value as SyncProgressUiState).syncItems
                    // The key, content-type and content functions all receive the same syncItems
                    // snapshot, so they agree with count.
                    scope.items(
                        count = syncItems.size,
                        key = InitialSyncKeyFunction(SavingsMapper(4), syncItems),
                        contentType = InitialSyncContentTypeFunction(syncItems),
                        itemContent =
                            composableLambdaInstance(
                                -632812321,
                                true,
                                InitialSyncItemContent(
                                    syncItems = syncItems,
                                ),
                            ) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                Unit
            }

            1 -> {
                // The result is true only when nothing is saving, an active account id exists, the
                // type is expense, income or transfer, the amount is finite and above zero, the
                // source wallet exists, destOk holds and no issue code is in issueCodeSet. An
                // amount of 0 or NaN therefore gives false.
                val draft = p0 as AiTransactionDraft
                // The type is lowercased, so "Transfer" matches the set; a null type fails the
                // check.
                val type =
                    draft.type?.lowercase()

                val walletId =
                    draft.walletId
                val walletForForm =
                    (this.uiState.value as TransactionUiState).wallets.find({ it.id == walletId })

                val destId =
                    draft.destinationWalletId
                val destWallet =
                    (this.uiState.value as TransactionUiState).wallets.find({ it.id == destId })

                // Drafts that are not transfers skip the destination checks. A transfer needs a
                // destination wallet that exists, differs from the source and uses the same
                // currency, so equal source and destination ids give false.
                val destOk = if (type != "transfer")
                    true
                else
                    destWallet != null && destWallet.id != walletForForm?.id && walletForForm != null &&
                            destWallet.currencyId == walletForForm.currencyId
                (!(this.uiState.value as TransactionUiState).isSaving && (this.uiState.value as TransactionUiState).activeAccount?.id != null && type != null && type in
                        setOf("expense", "income", "transfer") && draft.amount != null && draft.amount.toDouble().isFinite() && draft.amount.toDouble() > 0.0 && walletForForm != null && destOk && draft.issueCodes.none { it in issueCodeSet })
            }

            2 -> {
                // A null or unknown id yields null instead of a name.
                val id = p0 as String?
                (this.uiState.value as TransactionUiState).wallets.find({ it.id == id })?.name
            }

            3 -> {
                val id = p0 as String?
                (this.uiState.value as TransactionUiState).categories.find({ it.id == id })?.name
            }

            4 -> {
                // Names follow the order of the persons list, not of ids; unknown ids are dropped
                // and duplicate ids add nothing.
                val ids = p0 as List<String>
                (this.uiState.value as TransactionUiState).persons.filter({ it.id in ids }).map({ it.full_name })
            }

            else -> {
                // Tags are matched the same way and return names in tag-list order.
                val ids = p0 as List<String>
                (this.uiState.value as TransactionUiState).tags.filter({ it.id in ids }).map({ it.name })
            }
        }
}
