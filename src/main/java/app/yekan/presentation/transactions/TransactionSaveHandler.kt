/*
 * Takes the ten wallet form values, resolves an account id and passes everything to
 * TransactionViewModel.createWallet. The completion it supplies applies StateSetterAction to
 * dismissState.
 */
package app.yekan.presentation.transactions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.yekan.StateSetterAction

internal class TransactionSaveHandler(
    private val viewModel: TransactionViewModel,
    private val categoryOverride: MutableState<String?>,
    private val accountOverride: MutableState<String?>,
    private val uiState: State<TransactionUiState>,
    private val dismissState: MutableState<Any?>,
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
        // The order of precedence is categoryOverride, then accountOverride, then the active
        // account: for example, null and "acc-2" give "acc-2". When all three are absent, !!
        // throws NullPointerException before createWallet runs.
        val currentAccountId =
            categoryOverride.value
                ?: accountOverride.value
                ?: uiState.value.activeAccount?.id!!
        // Action code 28 is passed to StateSetterAction with dismissState, unlike the 24 and 27
        // used by WalletCreateHandler.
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
            { StateSetterAction(dismissState, 28)(it) },
        )
    }
}
