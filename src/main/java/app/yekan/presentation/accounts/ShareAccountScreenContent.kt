/*
 * Lays out the share screen body. Once permissions exist, it shows a scrolling form (account info,
 * username check, permission picks) above a pinned submit button; otherwise it shows a loading
 * view or a retry view. The caller owns the username and selection as hoisted state, uiState
 * carries the view model's flags, and every action goes to the view model.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ShareAccountScreenContent(
    paddingValues: PaddingValues,
    uiState: State<ShareAccountUiState>,
    accountId: String,
    accountName: String,
    username: MutableState<String>,
    selectedPermissions: MutableState<Set<String>>,
    viewModel: ShareAccountViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Branch order matters: a non-empty permission list wins even while a reload runs, so the
        // form stays up. An empty list shows loading, or the error view if nothing is loading.
        when {
            uiState.value.permissions.isNotEmpty() -> {
                // weight(1f) gives the form the leftover height to scroll in, which keeps the
                // submit box pinned below it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    AccountInfoSection(accountName = accountName)
                    // A check result shows only if it was made for the current trimmed username.
                    // After checking "bob", typing "bob " still shows it, but "bobby" hides it.
                    // Input locks while sharing.
                    UserIdentifierSection(
                        username = username.value,
                        onUsernameChange = { username.value = it },
                        enabled = !uiState.value.isSharing,
                        isLoading = uiState.value.isCheckingUsername,
                        result = uiState.value.usernameCheckResult.takeIf { uiState.value.usernameCheckedFor == username.value.trim() },
                        isCheckingUsername = uiState.value.isCheckingUsername,
                        onCheckUsername = { viewModel.checkUsername(username.value.trim()) }
                    )
                    // The selection holds permission ids. A toggle removes the id if present and
                    // adds it otherwise, so {a} toggled on a gives {} and toggled on b gives {a,
                    // b}.
                    PermissionsSelectionSection(
                        permissions = uiState.value.permissions,
                        selectedNames = selectedPermissions.value,
                        onPermissionToggle = { p -> selectedPermissions.value = selectedPermissions.value.let { if (p.id in it) it - p.id else it + p.id } },
                        onSelectAll = { selectedPermissions.value = uiState.value.permissions.map { p -> p.id }.toSet() },
                        onClearAll = { selectedPermissions.value = emptySet() },
                        enabled = !uiState.value.isSharing
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The button needs a non-blank username, at least one permission and no share
                    // in flight. The click sends the untrimmed username and the selected ids as a
                    // list.
                    SubmitButton(
                        onClick = { viewModel.shareAccount(username.value, selectedPermissions.value.toList(), accountId) },
                        enabled = username.value.trim().isNotBlank() && selectedPermissions.value.isNotEmpty() && !uiState.value.isSharing,
                        isLoading = uiState.value.isSharing
                    )
                }
            }
            uiState.value.isLoadingPermissions -> {
                LoadingPermissionsContent()
            }
            else -> {
                // Retry runs the same permission load that the launch effect starts.
                ErrorLoadingPermissionsContent(
                    onRetry = { viewModel.loadPermissions(accountId) }
                )
            }
        }
    }
}
