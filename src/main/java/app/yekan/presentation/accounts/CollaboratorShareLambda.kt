/*
 * Callbacks for the share flow: picking a collaborator opens its dialog, and typing a username
 * updates both the field and the view model. Tapping a permission adds its name to the selected
 * set or removes it.
 */
package app.yekan.presentation.accounts

import androidx.compose.runtime.MutableState
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.Permission

class CollaboratorShareLambda(
    val selectedCollaborator: MutableState<AccountCollaborator?>,
    val showCollaboratorDialog: MutableState<Boolean>,
) : (AccountCollaborator) -> Unit {

    override fun invoke(collaborator: AccountCollaborator) {
        selectedCollaborator.value = collaborator
                                    showCollaboratorDialog.value = true
    }
}

class ShareUsernameChangeLambda(
    val shareViewModel: ShareAccountViewModel,
    val selectedUsername: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(username: String) {
        selectedUsername.value = username
                                    // Clear the previous username check result
                                    shareViewModel.onUsernameChanged(username)
    }
}

class PermissionToggleLambda(
    val selectedPermissionNames: MutableState<Set<String>>,
) : (Permission) -> Unit {

    override fun invoke(permission: Permission) {
        // A new set is assigned rather than changed in place, so the state sees a new value. For
        // example, {read} toggled with read gives {}, and toggled with write gives {read, write}.
        selectedPermissionNames.value = if (selectedPermissionNames.value.contains(permission.name)) {
                            selectedPermissionNames.value - permission.name
                        } else {
                            selectedPermissionNames.value + permission.name
                        }
    }
}
