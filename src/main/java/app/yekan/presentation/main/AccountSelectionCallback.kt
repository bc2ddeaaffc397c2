/*
 * Records a pending account switch: clears the success-message flag, raises the
 * switch-confirmation flag and stores the chosen account id (p1) and name (p2).
 */
package app.yekan.presentation.main

import androidx.compose.runtime.MutableState

class AccountSelectionCallback(
    val showSuccessMessage: MutableState<Boolean>,
    val showSwitchConfirmation: MutableState<Boolean>,
    val successAccountId: MutableState<String>,
    val successAccountName: MutableState<String>
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        showSuccessMessage.value = false
        showSwitchConfirmation.value = true
        successAccountId.value = p1
        successAccountName.value = p2
    }
}
