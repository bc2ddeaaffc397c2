/*
 * Looks up a sender number through the view model's SMS transaction repository and writes the
 * result into both an input state and its copy. Nothing happens when lookup is off or the number
 * is null.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState

suspend fun smsLookupEffect(
    shouldLookup: Boolean,
    number: String?,
    viewModel: SmsCountViewModel,
    inputState: MutableState<String>,
    copyState: MutableState<String>
) {
    if (!shouldLookup) return
    // A null number ends the effect with both states unchanged.
    val sanitizedNumber = number ?: return
    try {
        val senderNumber = viewModel.smsTransactionRepository.lookup(sanitizedNumber)
        inputState.value = senderNumber
        // The copy gets the same value as the input, so the two start out equal.
        copyState.value = inputState.value

    } catch (e: Exception) {
        // A failed lookup leaves both fields empty
        inputState.value = ""
        copyState.value = ""
    }
}
