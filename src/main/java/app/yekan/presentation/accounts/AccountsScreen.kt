package app.yekan.presentation.accounts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.SwapHoriz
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
import app.yekan.data.models.AccountWithRole
import app.yekan.ui.components.AddEditAccountView
import app.yekan.ui.components.YekanSnackbarManager

/**
 * The user's accounts with their role; the add button opens the new-account sheet, and the plan's
 * account limit, when reached, is shown as a dialog.
 */
@Composable
fun AccountsScreen(
    onBack: () -> Unit,
    onAccountClick: (String) -> Unit,
    onShowAccountSelection: () -> Unit,
    modifier: Modifier,
    viewModel: AccountViewModel,
    snackbarManager: YekanSnackbarManager,
) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    var showAddSheet by remember { mutableStateOf(false) }
    BackHandler(onBack = onBack)
    // The outcome of creating an account (a refused name, the new account) shows as a snackbar.
    uiState.error?.let { LaunchedEffect(it) { AccountErrorMessageEffect(it, snackbarManager, viewModel) } }
    uiState.successMessage?.let { LaunchedEffect(it) { AccountSuccessMessageEffect(it, snackbarManager, viewModel) } }

    Scaffold(
        modifier = modifier,
        topBar = {
            AppTopAppBar(stringResource(R.string.accounts), Icons.AutoMirrored.Rounded.ArrowBack, onBack) {
                IconButton(onClick = onShowAccountSelection) {
                    Icon(Icons.Rounded.SwapHoriz, contentDescription = stringResource(R.string.select_account))
                }
            }
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showAddSheet = true }) {
                Icon(Icons.Rounded.Add, contentDescription = stringResource(R.string.add_account))
            }
        },
    ) { padding ->
        if (uiState.isLoading) {
            LoadingContent()
        } else {
            val ownerLabel = stringResource(R.string.role_owner)
            LazyColumn(modifier = Modifier.padding(padding)) {
                AccountListItemContent(uiState.accountsWithRoles, { onAccountClick(it.id) }, ownerLabel)
            }
        }
    }

    if (showAddSheet) {
        AddEditAccountView(
            title = stringResource(R.string.add_account),
            items = uiState.accounts.map { it.name },
            onDismiss = { showAddSheet = false },
            onConfirm = { name, type ->
                viewModel.createAccount(name, type)
                showAddSheet = false
            },
            isSaving = uiState.isCreating,
        )
    }

    if (uiState.accountLimitReached != null) {
        AlertDialog(
            onDismissRequest = viewModel::clearError,
            text = { Text(stringResource(R.string.account_limit_reached)) },
            confirmButton = { TextButton(onClick = viewModel::clearError) { Text(stringResource(R.string.confirm)) } },
        )
    }
}

/** One account row: its name, and the owner label or the role the user has in it. */
@Composable
fun AccountItem(item: AccountWithRole, onClick: () -> Unit, ownerLabel: String, modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(item.account.name, style = MaterialTheme.typography.subtitle1)
        Text(
            text = if (item.isOwner) ownerLabel else item.role,
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
    }
}

@Composable
fun LoadingContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
