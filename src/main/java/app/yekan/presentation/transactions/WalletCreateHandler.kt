/*
 * Resolves the target account from accountOverride or else the active account, then calls
 * TransactionViewModel.createWallet with the form values. The kind set at construction only
 * chooses the action code that goes to StateSetterAction along with dismissState when creation
 * completes: 24 for kind 0 and 27 for any other kind.
 */
package app.yekan.presentation.transactions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.yekan.StateSetterAction

internal class WalletCreateHandler(
    private val viewModel: TransactionViewModel,
    private val accountOverride: MutableState<String?>,
    private val uiState: State<TransactionUiState>,
    private val dismissState: MutableState<Any?>,
    private val kind: Int,
) : Function10<String, Int, Long, Long?, String?, String?, String?, String?, String?, Double?, Unit> {

    override fun invoke(
        name: String,
        currency: Int,
        amount: Long,
        amountLong: Long?,
        title: String?,
        categoryLabel: String?,
        recurrenceLabel: String?,
        tagsLabel: String?,
        payerLabel: String?,
        startDateMs: Double?,
    ) {
        val value = accountOverride.value
        // A non-null override wins; otherwise the active account id is required, and a missing
        // account or id makes !! throw before any wallet is created.
        val currentAccountId =
            if (value == null) {
                uiState.value.activeAccount?.id!!
            } else {
                value
            }
        when (kind) {
            0 -> {
                // Each completion builds a fresh StateSetterAction and invokes it with the value
                // that createWallet passes to the callback.
                viewModel.createWallet(
                    name,
                    currency,
                    amount,
                    amountLong,
                    title,
                    categoryLabel,
                    recurrenceLabel,
                    tagsLabel,
                    payerLabel,
                    startDateMs,
                    currentAccountId,
                    { StateSetterAction(dismissState, 24)(it) },
                )
            }
            else -> {
                viewModel.createWallet(
                    name,
                    currency,
                    amount,
                    amountLong,
                    title,
                    categoryLabel,
                    recurrenceLabel,
                    tagsLabel,
                    payerLabel,
                    startDateMs,
                    currentAccountId,
                    { StateSetterAction(dismissState, 27)(it) },
                )
            }
        }
    }
}
