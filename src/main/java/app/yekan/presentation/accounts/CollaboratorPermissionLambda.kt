/*
 * Callbacks and list builders for viewing and changing collaborator permissions. Showing a
 * collaborator opens a bottom sheet built from the collaborator and the view model, and the
 * accounts list emits one row per account. The bulk toggle turns a desired end state into a series
 * of single toggles. Saving looks the collaborator up again in the current UI state before
 * launching the update in the view model's scope.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.Permission
import app.yekan.ui.components.YekanBottomSheetManager
import kotlinx.coroutines.launch

class ShowCollaboratorPermissionsSheetLambda(
    val bottomSheetManager: YekanBottomSheetManager,
    val accountDetailViewModel: AccountDetailViewModel,
    val screenState: State<*>,
) : (AccountCollaborator) -> Unit {

    override fun invoke(collaborator: AccountCollaborator) {
        bottomSheetManager.show(null) {
            CollaboratorPermissionSheetLambda(collaborator, accountDetailViewModel, bottomSheetManager, screenState)()
        }
    }
}

class AccountsListLambda(
    val accounts: List<*>,
    val onAccountClick: Function1<*, *>,
    val selectedAccountId: String,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Rows have no keys, so they are tracked by position. Each row lambda gets the selected
        // account id along with the whole list.
        scope.items(
            count = accounts.size,
            key = null,
            contentType = { AccountsListContentTypeLambda(accounts)(it) },
        ) { AccountsListItemLambda(selectedAccountId, accounts, onAccountClick)(it) }
    }
}

class CollaboratorPermissionLambda(
    val permissions: List<Permission>,
    val editablePermissions: Set<String>,
    val onTogglePermission: (Permission) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(isEditable: Boolean) {
                                    // Only permissions whose state must change are toggled.
                                    // Example: permissions a, b, c with {b} selected: true toggles
                                    // a and c, and false toggles b only. The filter reads the set
                                    // captured at construction, not one updated by the toggles.
                                    if (isEditable) {
                                    // Select all permissions that aren't already selected
                                      val permissionsToAdd = permissions.filter { it.name !in editablePermissions }
                                      permissionsToAdd.forEach { permission ->
                                        onTogglePermission(permission)
                                      }
                                    } else {
                                    // Deselect all permissions that are currently selected
                                      val permissionsToRemove = permissions.filter { it.name in editablePermissions }
                                        permissionsToRemove.forEach { permission ->
                                        onTogglePermission(permission)
                                      }
                                    }
    }
}

class SaveCollaboratorPermissionByModeLambda(
    val accountDetailViewModel: AccountDetailViewModel,
    val editedCollaborator: AccountCollaborator,
    val bottomSheetManager: YekanBottomSheetManager,
) : (List<String>) -> Unit {

    override fun invoke(permissions: List<String>) {
        // The collaborator is found again by id in the latest UI state instead of using
        // editedCollaborator itself. Nothing is launched when there is no current account id, no
        // loaded account detail or no collaborator with that id.
        val selectedCollaboratorId = editedCollaborator.id
        val onCollaboratorPermissionsUpdated = BottomSheetActionLambda(bottomSheetManager, 4)
        val accountId = accountDetailViewModel.currentAccountId
        if (accountId != null) {
        val account = accountDetailViewModel.mutableUiState.value.accountDetail
        account?.collaborators?.find { it.id == selectedCollaboratorId }?.let { collaborator ->
                        accountDetailViewModel.viewModelScope.launch {
                            accountDetailViewModel.updateCollaboratorPermissions(accountId, collaborator, permissions, onCollaboratorPermissionsUpdated)
                        }
                    }
        }
    }
}
