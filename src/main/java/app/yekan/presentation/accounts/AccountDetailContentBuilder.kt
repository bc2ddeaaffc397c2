/*
 * Fills a lazy list with the account detail screen's rows and picks which action rows appear from
 * the viewer's role. Header and collaborator rows come first in every case. They are followed, in
 * a fixed order, by leave, share, delete and unshare rows when each row's condition holds.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.lazy.LazyListScope
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.AccountDetail
import app.yekan.ui.components.YekanBottomSheetManager

class AccountDetailContentBuilder(
    val isShared: Boolean,
    val isOwner: Boolean,
    val accountDetail: AccountDetail,
    val bottomSheetManager: YekanBottomSheetManager,
    val isReadOnly: Boolean,
    val accountId: String,
    val onEditClick: (AccountCollaborator) -> Unit,
    val onRemoveClick: (AccountCollaborator) -> Unit,
    val collaborators: List<AccountCollaborator>,
    val onLeaveClick: () -> Unit,
    val onShareClick: () -> Unit,
    val onDeleteClick: () -> Unit,
    val onUnshareClick: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
          AccountDetailHeaderLambda(accountDetail, bottomSheetManager, accountId, onEditClick, onRemoveClick, isOwner, isShared, isReadOnly)()
        }

        scope.item {
          AccountDetailCollaboratorsLambda(bottomSheetManager, collaborators, isOwner)()
        }

        // Example: the owner of an unshared account with canDelete true gets header,
        // collaborators, share, delete. A non-owner of a shared account gets header,
        // collaborators, leave, unshare.
        if (isShared) {
          scope.item {
            AccountDetailLeaveLambda(onLeaveClick)()
          }
        }

        if (isOwner) {
          scope.item {
            AccountDetailShareLambda(onShareClick)()
          }
        }

        if (isOwner && accountDetail.canDelete) {
        scope.item {
            AccountDetailDeleteLambda(onDeleteClick)()
          }
        }

        // Non-owners get the unshare row whether or not isShared is true.
        if (!isOwner) {
          scope.item {
            AccountDetailUnshareLambda(onUnshareClick)()
          }
        }
    }
}
