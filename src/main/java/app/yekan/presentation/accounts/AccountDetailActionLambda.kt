/*
 * Confirmation callbacks for the account detail screen: one deletes the current account and closes
 * its dialog, and the other removes the chosen collaborator and closes the actions sheet. Both
 * launch the view model's call in its viewModelScope and reset the UI state that opened them right
 * away, without waiting for the call to finish.
 */
package app.yekan.presentation.accounts

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.AccountDetail
import kotlinx.coroutines.launch

class AccountDetailActionLambda(
    val account: AccountDetail,
    val accountDetailViewModel: AccountDetailViewModel,
    val showDeleteConfirmation: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Default accounts are not deleted here, and nothing is deleted when there is no current
        // account id. In every case the dialog is closed.
        if (!account.isDefault) {
                            val accountId = accountDetailViewModel.currentAccountId
                            if (accountId != null) {
                                accountDetailViewModel.viewModelScope.launch {
                                    accountDetailViewModel.deleteAccount(accountId)
                                }
                            }
                        }
                        showDeleteConfirmation.value = false
    }
}

class RemoveCollaboratorActionLambda(
    val accountDetailViewModel: AccountDetailViewModel,
    val selectedCollaboratorForActions: MutableState<AccountCollaborator?>,
    val showCollaboratorActionsSheet: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        selectedCollaboratorForActions.value!!.let { collaborator ->
                            accountDetailViewModel.viewModelScope.launch {
                                accountDetailViewModel.unshareFromCollaborator(collaborator.id)
                            }
                        }
                        // The launched block captured the collaborator, so clearing the selection
                        // afterwards doesn't change which id is unshared.
                        showCollaboratorActionsSheet.value = false
                        selectedCollaboratorForActions.value = null
    }
}
