package app.yekan.presentation.accounts

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.AccountDetail
import app.yekan.data.models.Permission
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager

/**
 * One account: its owner and collaborators. The owner may share, rename, delete it and change a
 * collaborator's permissions or remove them; a collaborator may leave it and see what it grants
 * them. The body is the first commit's AccountDetailContentBuilder; its sheets open in the app's
 * bottom sheet, hosted here.
 */
@Composable
fun AccountDetailScreen(
    accountId: String,
    onBack: () -> Unit,
    onShareAccount: (String, String) -> Unit,
    modifier: Modifier,
    viewModel: AccountDetailViewModel,
) {
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val sheets = rememberYekanBottomSheetManager()
    BackHandler(onBack = onBack)
    LaunchedEffect(accountId) { viewModel.loadAccountDetail(accountId) }
    // The view model outlives this screen: the load above clears a delete's or leave's flag
    // before this reads it, so the next account's detail stays open.
    LaunchedEffect(uiState.shouldNavigateBack) { if (viewModel.uiState.value.shouldNavigateBack) onBack() }
    val detail = uiState.accountDetail
    // A rename, a permission change or an unshare is confirmed in the app's snackbar, then cleared as the view model clears its messages.
    val snackbarManager = rememberYekanSnackbarManager()
    uiState.successMessage?.let { LaunchedEffect(it) { snackbarManager.showSuccess(it); viewModel.clearError() } }

    GlobalYekanBottomSheetHost(sheets) {
    Scaffold(modifier = modifier, topBar = { accountDetailTopBar(detail?.name.orEmpty(), onBack) }) { padding ->
        if (detail == null) {
            accountDetailSkeleton(Modifier.padding(padding))
            return@Scaffold
        }
        val isOwner = uiState.isCurrentUserOwner
        Column(Modifier.padding(padding)) {
            // A collaborator's rows: leave, and the share's own row, which lists what it grants them.
            accountDetailBody(
                detail, !isOwner, isOwner, uiState.isUnsharing || uiState.isUpdatingPermissions, detail.id,
                { viewModel.leaveAccount(detail.id) },
                { onShareAccount(detail.id, detail.name) },
                { viewModel.deleteAccount(detail.id) },
                { collaborator: AccountCollaborator ->
                    sheets.show {
                        CollaboratorPermissionSheet(collaborator, uiState.availablePermissions, !uiState.isUpdatingPermissions, sheets::hide) { names ->
                            viewModel.updateCollaboratorPermissions(accountId, collaborator, names) { sheets.hide() }
                        }
                    }
                },
                { collaborator: AccountCollaborator -> viewModel.unshareFromCollaborator(collaborator.id) },
                { sheets.show { PermissionsSheet(stringResource(R.string.account_your_permissions), detail.permission) } },
                detail.collaborators.filterNot { it.isOwner() },
                Modifier.weight(1f),
            )
            if (isOwner) {
                settingsSection(stringResource(R.string.settings)) {
                    settingsItem(
                        Icons.Rounded.Edit, stringResource(R.string.edit), detail.name,
                        ShowEditAccountBottomSheetLambda(detail, sheets, viewModel, uiStateHolder), !uiState.isUpdatingName,
                    )
                }
            }
            uiState.error?.let { Text(it, color = MaterialTheme.colors.error, modifier = Modifier.padding(16.dp)) }
        }
    }
    }
}

/** The account's name and a back arrow. */
@Composable
fun accountDetailTopBar(title: String, onBack: () -> Unit) {
    AppTopAppBar(title, Icons.AutoMirrored.Rounded.ArrowBack, onBack) {}
}

/**
 * The account detail's list, as the first commit's AccountDetailContentBuilder lays it out: the
 * account's header, its collaborators, then the rows of what the user may do with it.
 */
@Composable
fun accountDetailBody(
    accountDetail: AccountDetail,
    isShared: Boolean,
    isOwner: Boolean,
    isReadOnly: Boolean,
    accountId: String,
    onLeaveClick: () -> Unit,
    onShareClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onEditClick: (AccountCollaborator) -> Unit,
    onRemoveClick: (AccountCollaborator) -> Unit,
    onUnshareClick: () -> Unit,
    collaborators: List<AccountCollaborator>,
    modifier: Modifier,
) {
    val sheets = rememberYekanBottomSheetManager()
    LazyColumn(modifier.fillMaxSize()) {
        AccountDetailContentBuilder(
            isShared, isOwner, accountDetail, sheets, isReadOnly, accountId, onEditClick, onRemoveClick, collaborators,
            onLeaveClick, onShareClick, onDeleteClick, onUnshareClick,
        )(this)
    }
}

/**
 * The owner's collaborator sheet: [title] and a close button, then a row per collaborator, with
 * its permission and remove buttons when [isOwner] (enabled unless a change is on its way).
 */
@Composable
fun AccountDetailContent(
    collaborators: List<AccountCollaborator>,
    isOwner: Boolean,
    enabled: Boolean,
    showDividers: Boolean,
    title: String,
    onEditCollaborator: (AccountCollaborator) -> Unit,
    onRemoveCollaborator: (AccountCollaborator) -> Unit,
    onClose: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.weight(1f))
            IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, contentDescription = stringResource(R.string.close)) }
        }
        collaborators.forEachIndexed { index, collaborator ->
            CollaboratorItem(
                collaborator, showDividers && index < collaborators.lastIndex, !isOwner, enabled,
                { onEditCollaborator(collaborator) }, { onRemoveCollaborator(collaborator) },
            )
        }
    }
}

/** A collaborator's name and permissions; unless [readOnly], buttons to change them or remove the collaborator. */
@Composable
fun CollaboratorItem(
    collaborator: AccountCollaborator,
    showDivider: Boolean,
    readOnly: Boolean,
    enabled: Boolean,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(collaborator.user.username.orEmpty())
            Text(collaborator.permission.joinToString { it.name }, style = MaterialTheme.typography.caption)
        }
        if (!readOnly) {
            IconButton(onClick = onEdit, enabled = enabled) {
                Icon(Icons.Rounded.Edit, contentDescription = stringResource(R.string.permissions))
            }
            IconButton(onClick = onRemove, enabled = enabled) {
                Icon(Icons.Rounded.Delete, contentDescription = stringResource(R.string.remove))
            }
        }
    }
    if (showDivider) Divider()
}

/** One of the detail's action rows: an icon, a title over a subtitle; a tap runs [onClick]. */
@Composable
fun DetailActionItem(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit, enabled: Boolean = true) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colors.primary)
        Column(Modifier.padding(horizontal = 16.dp)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            if (subtitle.isNotEmpty()) {
                Text(subtitle, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
            }
        }
    }
}

/**
 * The account's collaborators, the first three with their permissions; "see all" runs
 * [onShowAll] when there are more. The owner of an account shared with no one is told so.
 */
@Composable
fun ListSection(isOwner: Boolean, collaborators: List<AccountCollaborator>, onShowAll: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(stringResource(R.string.account_collaborators), style = MaterialTheme.typography.subtitle2, color = MaterialTheme.colors.primary)
        if (collaborators.isEmpty() && isOwner) {
            Text(stringResource(R.string.account_not_shared), style = MaterialTheme.typography.caption)
        }
        collaborators.take(3).forEach { CollaboratorItem(it, false, true, true, {}, {}) }
        if (collaborators.size > 3) {
            TextButton(onClick = onShowAll) { Text(stringResource(R.string.home_see_all)) }
        }
    }
}

/** An empty rounded square of [size] dp where a picture or an icon will show. */
@Composable
fun SizedPlaceholder(size: Float) {
    Box(Modifier.size(size.dp).clip(RoundedCornerShape(8.dp)).background(Color.LightGray.copy(alpha = 0.4f)))
}

/** The detail's placeholders while the account loads, pulsing through the first commit's AccountScreenLambda. */
@Composable
fun accountDetailSkeleton(modifier: Modifier) {
    val pulse = rememberInfiniteTransition(label = "skeleton").animateFloat(
        initialValue = 0.4f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse), label = "alpha",
    )
    LazyColumn(modifier.fillMaxSize()) { AccountScreenLambda(pulse)(this) }
}

/**
 * The owner's editor of a collaborator's permissions: the first commit's
 * CollaboratorPermissionEditorLambda over the available permissions by category, then cancel and
 * save, which hands the selected names on.
 */
@Composable
private fun CollaboratorPermissionSheet(
    collaborator: AccountCollaborator,
    availablePermissions: List<Permission>,
    enabled: Boolean,
    onDismiss: () -> Unit,
    onSave: (List<String>) -> Unit,
) {
    val selection = remember(collaborator) { mutableStateOf(collaborator.permission.map { it.name }.toSet()) }
    val toggleAll = { all: Boolean, selected: MutableState<Set<String>> ->
        selected.value = if (all) availablePermissions.map { it.name }.toSet() else emptySet()
    }
    Column(Modifier.fillMaxWidth()) {
        LazyColumn(Modifier.weight(1f, fill = false)) {
            CollaboratorPermissionEditorLambda(availablePermissions.groupBy { it.category }, collaborator, selection, enabled, toggleAll)(this)
        }
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            TextButton(onClick = { onSave(selection.value.toList()) }, enabled = enabled) { Text(stringResource(R.string.save)) }
        }
    }
}

/** A sheet of [permissions] under [title], through the first commit's PermissionsSheetLambda. */
@Composable
internal fun PermissionsSheet(title: String, permissions: List<Permission>) {
    LazyColumn(Modifier.fillMaxWidth().padding(16.dp)) {
        item { Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.padding(bottom = 8.dp)) }
        PermissionsSheetLambda(permissions)(this)
    }
}
