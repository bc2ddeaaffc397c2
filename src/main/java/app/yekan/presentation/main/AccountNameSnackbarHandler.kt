/*
 * Turns an account name into the localized account-switched message and shows it as a success
 * snackbar through YekanSnackbarManager. PersonSelectedHandler builds one with variant 1 and calls
 * it from the setActiveAccount completion.
 */
package app.yekan.presentation.main

import android.content.Context
import app.yekan.R
import app.yekan.ui.components.YekanSnackbarManager

// Shows a snackbar message built from the account name.
class AccountNameSnackbarHandler(
    val displayedCurrentRole: YekanSnackbarManager,
    val showAccountSelector: Context,
    val variant: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (this.variant) {
            0 -> {
                // getString fills the resource's format placeholder with p1, the account name.
                val string = showAccountSelector.getString(R.string.account_switched, p1)
                displayedCurrentRole.showSuccess(string)
            }
            else -> {
                val string = showAccountSelector.getString(R.string.account_switched, p1)
                displayedCurrentRole.showSuccess(string)
            }
        }
    }
}
