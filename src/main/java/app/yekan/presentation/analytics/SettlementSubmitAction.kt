/*
 * Collects a settlement form's state into one onSubmit call, reading each field's current value at
 * the moment of submission.
 */
package app.yekan.presentation.analytics

import androidx.compose.runtime.MutableState

import app.yekan.data.repository.obligations.SettlementMethod

class SettlementSubmitAction<T>(
    public val onSubmit: (Double, SettlementMethod, String?, Long, String?, List<T>) -> Unit,
    public val amount: Double?,
    public val settlementMethod: MutableState<SettlementMethod>,
    public val walletId: MutableState<String>,
    public val settlementDate: MutableState<Long>,
    public val note: MutableState<String>,
    public val selectedItems: MutableState<List<T>>,
) : Function0<Unit> {
  override fun invoke() {
    // Throws IllegalArgumentException when amount is null, so the action must only be invoked once
    // a valid amount exists.
    val requiredAmount = requireNotNull(amount)
    // A blank note, such as "  ", is sent as null.
    onSubmit(
        requiredAmount,
        settlementMethod.value,
        // The wallet is only relevant when settling through a wallet
        walletId.value.takeIf { settlementMethod.value == SettlementMethod.WALLET },
        settlementDate.value,
        note.value.takeIf { it.isNotBlank() },
        selectedItems.value,
    )
  }
}
