/*
 * Collaborator callbacks that pair a handler with hiding the bottom sheet. A selection runs its
 * handler before the sheet hides, while an edit hides the sheet first and then runs its handler.
 */
package app.yekan.presentation.accounts

import app.yekan.data.models.AccountCollaborator
import app.yekan.ui.components.YekanBottomSheetManager

class CollaboratorSelectionLambda(
    val onCollaboratorSelected: (AccountCollaborator) -> Unit,
    val bottomSheetManager: YekanBottomSheetManager,
) : (AccountCollaborator) -> Unit {

    override fun invoke(collaborator: AccountCollaborator) {
        onCollaboratorSelected(collaborator)
              bottomSheetManager.hide()
    }
}

class CollaboratorActionsLambda(
    val bottomSheetManager: YekanBottomSheetManager,
    val onEditCollaborator: (AccountCollaborator) -> Unit,
) : (AccountCollaborator) -> Unit {

    override fun invoke(collaborator: AccountCollaborator) {
        bottomSheetManager.hide()
              onEditCollaborator(collaborator)
    }
}
