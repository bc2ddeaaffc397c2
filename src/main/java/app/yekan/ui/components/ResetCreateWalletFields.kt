/*
 * Clears the form's selected item and all its text fields unless skipReset is true; currencyId is
 * left as it is.
 */
package app.yekan.ui.components

internal suspend fun resetCreateWalletFields(skipReset: Boolean, state: CreateWalletState) {
    if (skipReset) return
    state.selectedItem.value = null
    state.password.value = ""
    state.mnemonic.value = ""
    state.confirmPassword.value = ""
    state.hint.value = ""
    state.email.value = ""
}
