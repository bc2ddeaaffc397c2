/*
 * Clears all six wallet form states when the form is neither new nor busy. In every other case it
 * leaves them unchanged.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState

suspend fun resetWalletFormEffect(
    isNew: Boolean,
    isBusy: Boolean,
    selectedCurrencyIdState: MutableState<Long?>,
    numberState: MutableState<String>,
    titleState: MutableState<String>,
    amountState: MutableState<String>,
    noteState: MutableState<String>,
    extraState: MutableState<String>
) {
    if (!isNew && !isBusy) {
        // Null lets currencySelectionEffect pick a currency again, because it only keeps a
        // selection that is non-null and in the list.
        selectedCurrencyIdState.value = null
        numberState.value = ""
        titleState.value = ""
        amountState.value = ""
        noteState.value = ""
        extraState.value = ""
    }
}
