/*
 * Collects the wallet form's states into one onSubmit call, trimming the name and turning blank
 * optional fields into null.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState

class WalletSubmitAction(
    private val canSubmit: Boolean,
    private val isSubmitting: Boolean,
    private val skipAmount: Boolean,
    private val onSubmit: (String, Int, Long, Long?, String?, String?, String?, String?, String?, Double?) -> Unit,
    private val amountState: MutableState<String>,
    private val nameState: MutableState<String>,
    private val typeState: MutableState<Int?>,
    private val bankState: MutableState<Long?>,
    private val accountState: MutableState<Long?>,
    private val cardNumberState: MutableState<String>,
    private val cvv2State: MutableState<String>,
    private val accountNumberState: MutableState<String>,
    private val ownerNameState: MutableState<String>,
    private val phoneState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Both flags are read as captured at construction. When submission is disallowed or
        // already running, the call does nothing.
        if (!canSubmit || isSubmitting) return
        // A skipped balance is sent as null.
        val finalBalance = if (skipAmount) null else amountState.value.toDoubleOrNull()
        // typeState and bankState must hold values here, since !! throws NullPointerException on
        // null. An unparsable amount such as "1,000" gives a null balance, while "12.5" gives
        // 12.5.
        onSubmit(
            nameState.value.trim(),
            typeState.value!!,
            bankState.value!!,
            accountState.value,
            cardNumberState.value.ifBlank { null },
            cvv2State.value.ifBlank { null },
            accountNumberState.value.ifBlank { null },
            ownerNameState.value.ifBlank { null },
            phoneState.value.ifBlank { null },
            finalBalance
        )
    }
}
