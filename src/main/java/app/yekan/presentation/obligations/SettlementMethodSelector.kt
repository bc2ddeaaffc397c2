/*
 * Handles a method choice given by its enum name: it parses the name into the method state, clears
 * any chosen wallet for EXTERNAL, then returns the sheet to FORM.
 */
package app.yekan.presentation.obligations

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Wallet
import app.yekan.data.repository.obligations.SettlementMethod

class SettlementMethodSelector(
    private val methodState: MutableState<SettlementMethod>,
    private val attachmentState: MutableState<Wallet?>,
    private val pageState: MutableState<SettlementSheetPage>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // valueOf throws IllegalArgumentException for any name that is not a SettlementMethod
        // constant.
        methodState.value = SettlementMethod.valueOf(value)
        // For an external method, any chosen wallet is cleared.
        if (methodState.value == SettlementMethod.EXTERNAL) {
            attachmentState.value = null
        }
        pageState.value = SettlementSheetPage.FORM
    }
}
