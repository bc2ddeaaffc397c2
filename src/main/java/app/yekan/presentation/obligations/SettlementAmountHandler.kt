/*
 * Stores a picked amount in the shared amount state and returns the settlement sheet to its FORM
 * page.
 */
package app.yekan.presentation.obligations

import androidx.compose.runtime.MutableState

class SettlementAmountHandler(
    private val amountState: MutableState<Long>,
    private val pageState: MutableState<SettlementSheetPage>,
) : (Long, String, String) -> Unit {
    override fun invoke(amount: Long, title: String, recipient: String) {
        amountState.value = amount
        pageState.value = SettlementSheetPage.FORM
    }
}
