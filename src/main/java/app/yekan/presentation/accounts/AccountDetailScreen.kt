package app.yekan.presentation.accounts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.AccountCollaborator
import app.yekan.ui.components.AddEditAccountView
import app.yekan.ui.components.rememberYekanSnackbarManager

/**
 * One account: its owner and collaborators. The owner may share, rename, delete it and change a
 * collaborator's permissions or remove them; a collaborator may leave it.
 */
@Composable
fun AccountDetailScreen(
    accountId: String,
    onBack: () -> Unit,
    onShareAccount: (String, String) -> Unit,
    modifier: Modifier,
    viewModel: AccountDetailViewModel,
) {
    val uiState by viewModel.uiState.collectAsState()
    var showRename by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf<AccountCollaborator?>(null) }
    BackHandler(onBack = onBack)
    LaunchedEffect(accountId) { viewModel.loadAccountDetail(accountId) }
    // The view model outlives this screen: the load above clears a delete's or leave's flag
    // before this reads it, so the next account's detail stays open.
    LaunchedEffect(uiState.shouldNavigateBack) { if (viewModel.uiState.value.shouldNavigateBack) onBack() }
    val detail = uiState.accountDetail
    // A rename, a permission change or an unshare is confirmed in the app's snackbar, then cleared as the view model clears its messages.
    val snackbarManager = rememberYekanSnackbarManager()
    uiState.successMessage?.let { LaunchedEffect(it) { snackbarManager.showSuccess(it); viewModel.clearError() } }

    Scaffold(modifier = modifier, topBar = { accountDetailTopBar(detail?.name.orEmpty(), onBack) }) { padding ->
        if (detail == null) {
            LoadingContent()
            return@Scaffold
        }
        Column(modifier = Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("${stringResource(R.string.role_owner)}: ${detail.owner?.username.orEmpty()}", style = MaterialTheme.typography.subtitle1)
            detail.collaborators.forEach { collaborator ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(collaborator.user.username.orEmpty())
                        Text(collaborator.permission.joinToString { it.name }, style = MaterialTheme.typography.caption)
                    }
                    if (uiState.isCurrentUserOwner) {
                        IconButton(onClick = { editing = collaborator }) {
                            Icon(Icons.Rounded.Edit, contentDescription = stringResource(R.string.permissions))
                        }
                        IconButton(onClick = { viewModel.unshareFromCollaborator(collaborator.id) }, enabled = !uiState.isUnsharing) {
                            Icon(Icons.Rounded.Delete, contentDescription = stringResource(R.string.remove))
                        }
                    }
                }
            }
            if (uiState.isCurrentUserOwner) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { onShareAccount(detail.id, detail.name) }) { Text(stringResource(R.string.share_account)) }
                    TextButton(onClick = { showRename = true }) { Text(stringResource(R.string.edit)) }
                    if (detail.canDelete) {
                        TextButton(onClick = { viewModel.deleteAccount(detail.id) }, enabled = !uiState.isDeletingAccount) {
                            Text(stringResource(R.string.delete))
                        }
                    }
                }
            } else {
                TextButton(onClick = { viewModel.leaveAccount(detail.id) }, enabled = !uiState.isLeavingAccount) {
                    Text(stringResource(R.string.leave_account))
                }
            }
            uiState.error?.let { Text(it, color = MaterialTheme.colors.error) }
        }
    }

    if (showRename && detail != null) {
        AddEditAccountView(
            title = stringResource(R.string.account_name),
            name = detail.name,
            items = uiState.allAccountNames,
            enabled = true,
            selected = detail.accountType,
            onDismiss = { showRename = false },
            onConfirm = { name, _ ->
                viewModel.updateAccountName(detail.id, name)
                showRename = false
            },
            isSaving = uiState.isUpdatingName,
        )
    }

    editing?.let { collaborator ->
        var selected by remember(collaborator) { mutableStateOf(collaborator.permission.map { it.name }.toSet()) }
        AlertDialog(
            onDismissRequest = { editing = null },
            title = { Text(collaborator.user.username.orEmpty()) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    PermissionsSelectionSection(
                        uiState.availablePermissions, selected,
                        { permission -> selected = if (permission.name in selected) selected - permission.name else selected + permission.name },
                        { selected = uiState.availablePermissions.map { it.name }.toSet() }, { selected = emptySet() },
                        !uiState.isUpdatingPermissions,
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.updateCollaboratorPermissions(accountId, collaborator, selected.toList()) { editing = null } },
                    enabled = !uiState.isUpdatingPermissions,
                ) { Text(stringResource(R.string.save)) }
            },
            dismissButton = { TextButton(onClick = { editing = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/** The account's name and a back arrow. */
@Composable
fun accountDetailTopBar(title: String, onBack: () -> Unit) {
    AppTopAppBar(title, Icons.AutoMirrored.Rounded.ArrowBack, onBack) {}
}
