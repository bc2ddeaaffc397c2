/*
 * Takes an account name and type and chooses its work by kind: kinds 0 and 1 create an account
 * through AccountViewModel, while any other kind renames the current account through
 * AccountDetailViewModel and ignores the type. Every branch hides the bottom sheet last.
 */
package app.yekan.presentation.accounts

import androidx.lifecycle.ViewModel
import app.yekan.data.models.AccountType
import app.yekan.ui.components.YekanBottomSheetManager

class AccountActionCallback(
    val viewModel: ViewModel,
    val bottomSheetManager: YekanBottomSheetManager,
    val kind: Int
) : Function2<String, AccountType, Unit> {
    override fun invoke(name: String, type: AccountType) {
        when (this.kind) {
            0 -> {
                // This cast throws ClassCastException if the view model given does not match the
                // kind.
                val accountViewModel = this.viewModel as AccountViewModel

                accountViewModel.createAccount(name, type)
                this.bottomSheetManager.hide()
            }
            1 -> {
                val accountViewModel = this.viewModel as AccountViewModel

                accountViewModel.createAccount(name, type)
                this.bottomSheetManager.hide()
            }
            else -> {
                val accountDetailViewModel = this.viewModel as AccountDetailViewModel

                // When currentAccountId is null the rename is skipped, but the sheet still hides
                // below.
                accountDetailViewModel.currentAccountId?.let { accountId ->
                    accountDetailViewModel.updateAccountName(accountId, name)
                }
                this.bottomSheetManager.hide()
            }
        }
    }
}
