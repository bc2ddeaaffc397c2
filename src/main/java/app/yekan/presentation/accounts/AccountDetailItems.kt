package app.yekan.presentation.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ExitToApp
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.AccountDetail
import app.yekan.data.models.AccountType
import app.yekan.data.models.Permission
import app.yekan.persiancalendar.common.MappingFunction
import app.yekan.ui.components.YekanBottomSheetManager

// The items of the first commit's account detail lists: AccountDetailContentBuilder's rows, the
// skeleton of AccountScreenLambda, PermissionsSheetLambda's permissions and the collaborator
// permission editor of CollaboratorPermissionEditorLambda.

/**
 * The account's type and owner (or who shared it with the user; its name is the bar's); the owner of a shared
 * account opens the collaborator sheet from here, whose rows change or remove a collaborator.
 */
class AccountDetailHeaderLambda(
    val accountDetail: AccountDetail,
    val bottomSheetManager: YekanBottomSheetManager,
    val accountId: String,
    val onEditClick: (AccountCollaborator) -> Unit,
    val onRemoveClick: (AccountCollaborator) -> Unit,
    val isOwner: Boolean,
    val isShared: Boolean,
    val isReadOnly: Boolean,
) {
    @Composable
    operator fun invoke() {
        val owner = accountDetail.owner?.username.orEmpty()
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                stringResource(if (accountDetail.accountType == AccountType.BUSINESS) R.string.account_type_business else R.string.account_type_personal),
                style = MaterialTheme.typography.caption,
            )
            Text(
                if (isShared) stringResource(R.string.account_shared_by, owner) else "${stringResource(R.string.role_owner)}: $owner",
                style = MaterialTheme.typography.subtitle1,
            )
        }
        val collaborators = accountDetail.collaborators.filterNot { it.isOwner() }
        if (isOwner && collaborators.isNotEmpty()) {
            val title = stringResource(R.string.account_manage_collaborators)
            DetailActionItem(
                Icons.Rounded.Group, title, stringResource(R.string.account_collaborators_count, collaborators.size),
                {
                    // Edit closes the sheet before the editor opens in its place; remove runs, then closes it.
                    bottomSheetManager.show {
                        AccountDetailContent(
                            collaborators, isOwner, !isReadOnly, true, title,
                            CollaboratorActionsLambda(bottomSheetManager, onEditClick), CollaboratorSelectionLambda(onRemoveClick, bottomSheetManager),
                            bottomSheetManager::hide,
                        )
                    }
                },
                !isReadOnly,
            )
        }
    }
}

/** The collaborators' list; "see all" opens them all, read only, in the sheet. */
class AccountDetailCollaboratorsLambda(
    val bottomSheetManager: YekanBottomSheetManager,
    val collaborators: List<AccountCollaborator>,
    val isOwner: Boolean,
) {
    @Composable
    operator fun invoke() {
        val title = stringResource(R.string.account_collaborators)
        ListSection(isOwner, collaborators) {
            bottomSheetManager.show { AccountDetailContent(collaborators, false, true, true, title, {}, {}, bottomSheetManager::hide) }
        }
    }
}

/** A collaborator's row to leave the account. */
class AccountDetailLeaveLambda(val onLeaveClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        DetailActionItem(Icons.AutoMirrored.Rounded.ExitToApp, stringResource(R.string.leave_account), stringResource(R.string.account_leave_subtitle), onLeaveClick)
    }
}

/** The owner's row to share the account with another user. */
class AccountDetailShareLambda(val onShareClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        DetailActionItem(Icons.Rounded.Share, stringResource(R.string.share_account), stringResource(R.string.account_share_subtitle), onShareClick)
    }
}

/** The owner's row to delete an account that is not their default one. */
class AccountDetailDeleteLambda(val onDeleteClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        DetailActionItem(Icons.Rounded.Delete, stringResource(R.string.delete), stringResource(R.string.account_delete_subtitle), onDeleteClick)
    }
}

/** A collaborator's row about the share they were given: what it lets them do. */
class AccountDetailUnshareLambda(val onUnshareClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        DetailActionItem(Icons.Rounded.Info, stringResource(R.string.account_your_permissions), stringResource(R.string.account_your_permissions_subtitle), onUnshareClick)
    }
}

/** A grey bar of the skeleton, [width] by [height] dp. */
@Composable
private fun SkeletonBar(width: Int, height: Int) {
    Box(Modifier.padding(vertical = 4.dp).size(width.dp, height.dp).background(Color.LightGray.copy(alpha = 0.4f)))
}

/** The skeleton's header: a picture's place, the name's and the type's. [isLoading] holds the pulse's alpha. */
class AccountDetailSkeletonHeaderLambda(val isLoading: State<*>) {
    @Composable
    operator fun invoke() {
        Row(Modifier.padding(16.dp).graphicsLayer { alpha = isLoading.value as Float }, verticalAlignment = Alignment.CenterVertically) {
            SizedPlaceholder(48f)
            Column(Modifier.padding(horizontal = 12.dp)) {
                SkeletonBar(160, 20)
                SkeletonBar(100, 14)
            }
        }
    }
}

/** The skeleton's body: the place of the collaborators' block. */
class AccountDetailSkeletonBodyLambda(val isLoading: State<*>) {
    @Composable
    operator fun invoke() {
        Box(
            Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(72.dp)
                .graphicsLayer { alpha = isLoading.value as Float }.background(Color.LightGray.copy(alpha = 0.4f)),
        )
    }
}

/** The skeleton's footer: the heading of the action rows. */
class AccountDetailSkeletonFooterLambda(val isLoading: State<*>) {
    @Composable
    operator fun invoke() {
        Box(Modifier.padding(16.dp).graphicsLayer { alpha = isLoading.value as Float }) { SkeletonBar(120, 16) }
    }
}

/** One of the skeleton's action rows. */
class AccountDetailSkeletonItemLambda(val isLoading: State<*>) {
    @Composable
    operator fun invoke(index: Int) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp).graphicsLayer { alpha = isLoading.value as Float }, verticalAlignment = Alignment.CenterVertically) {
            SizedPlaceholder(32f)
            Box(Modifier.padding(horizontal = 16.dp)) { SkeletonBar(if (index % 2 == 0) 180 else 140, 16) }
        }
    }
}

/** The permissions of a sheet are all of one content type. */
class PermissionsSheetContentTypeLambda(val availablePermissions: List<Permission>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "permission"
}

/** One permission of the sheet, with a check before its name. */
class PermissionsSheetItemLambda(val availablePermissions: List<Permission>) {
    @Composable
    operator fun invoke(index: Int) {
        Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.Check, contentDescription = null, tint = MaterialTheme.colors.primary)
            Text(humanizeName(availablePermissions[index].name), modifier = Modifier.padding(horizontal = 12.dp))
        }
    }
}

/** The editor's header: whose permissions they are and how many are selected. */
class CollaboratorPermissionHeaderLambda(
    val collaborator: AccountCollaborator,
    val permissionSelector: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(collaborator.user.username.orEmpty(), style = MaterialTheme.typography.h6)
            Text(stringResource(R.string.selected_permissions_count, permissionSelector.value.size), style = MaterialTheme.typography.caption)
        }
    }
}

/** A category's title over its permissions, first letter capitalised. */
class CollaboratorPermissionCategoryLambda(val categoryKey: String) {
    @Composable
    operator fun invoke() {
        Text(
            MappingFunction(8)(categoryKey) as String,
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.primary,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

/** A permission's item key: its id, through the key mapper. */
class CollaboratorPermissionKeyLambda(val permissionKey: MappingFunction, val permissions: List<Permission>) : (Int) -> Any {
    override fun invoke(index: Int): Any = permissionKey(permissions[index])!!
}

/** The permissions of the editor are all of one content type. */
class CollaboratorPermissionContentTypeLambda(val permissions: List<Permission>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "permission"
}

/** A permission's checkbox and name; a tap on either toggles it while the editor is editable. */
class CollaboratorPermissionItemLambda(
    val permissions: List<Permission>,
    val isEditable: Boolean,
    val permissionSelector: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(index: Int) {
        val permission = permissions[index]
        val toggle = { PermissionToggleLambda(permissionSelector)(permission) }
        Row(
            Modifier.fillMaxWidth().clickable(enabled = isEditable, onClick = toggle).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(permission.name in permissionSelector.value, CheckedChangeActionLambda(toggle), enabled = isEditable)
            Text(humanizeName(permission.name), style = MaterialTheme.typography.body2)
        }
    }
}

/** The editor's footer: select every permission, or clear them all, through [onToggleAll]. */
class CollaboratorPermissionFooterLambda(
    val permissionSelector: MutableState<Set<String>>,
    val onToggleAll: Function2<*, *, *>,
) {
    @Composable
    operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val toggleAll = onToggleAll as (Boolean, MutableState<Set<String>>) -> Unit
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            TextButton(onClick = { toggleAll(true, permissionSelector) }) { Text(stringResource(R.string.select_all)) }
            TextButton(onClick = { toggleAll(false, permissionSelector) }, enabled = permissionSelector.value.isNotEmpty()) {
                Text(stringResource(R.string.clear))
            }
        }
    }
}
