package app.yekan.presentation.settings

import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.Face
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.SwitchAccount
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.presentation.main.NetworkViewModel
import app.yekan.presentation.main.BooleanChoiceCallback
import app.yekan.ui.components.BottomSheetErrorState
import app.yekan.presentation.main.SessionsContent
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import kotlinx.coroutines.launch

/**
 * The settings tab's rows for the signed-in user: the profile (name, then the picture in a sheet),
 * the logged-in devices in a sheet, the other logins on this device to switch to, adding a login,
 * and logging out.
 */
@Composable
fun UserSettingsSection(
    onLogout: () -> Unit,
    onAddUser: () -> Unit,
    onUserSwitched: (String) -> Unit,
    bottomSheetManager: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
) {
    val vm: SettingsViewModel = hiltViewModel()
    val network: NetworkViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    var editing by remember { mutableStateOf(false) }
    var saving by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<BottomSheetErrorState>(BottomSheetErrorState.None) }
    var showLogout by remember { mutableStateOf(false) }
    val user = state.user
    // The profile may have been changed on another device; the server's copy is read when the tab opens.
    LaunchedEffect(state.activeUserId) { if (state.activeUserId != null) vm.authRepository.refreshCurrentUser() }
    SettingItem(Icons.Rounded.Person, user?.full_name ?: stringResource(R.string.profile_edit_title), user?.username, { editing = user != null })
    SettingItem(Icons.Rounded.Face, stringResource(R.string.profile_choose_avatar), null, {
        bottomSheetManager.show {
            val avatars by vm.avatarPickerState.collectAsState()
            AvatarPickerBottomSheet(avatars, bottomSheetManager::hide, vm::selectPredefinedAvatar, vm::uploadAvatar, {}, snackbarManager::showError, vm::loadPredefinedAvatars)
        }
    })
    SettingItem(Icons.Rounded.Devices, stringResource(R.string.sessions_title), null, {
        vm.loadSessions()
        SettingsCommandAction(bottomSheetManager, vm, snackbarManager)()
    })
    for (session in state.localUserSessions) {
        if (session.user.id == state.activeUserId) continue
        SettingItem(Icons.Rounded.SwitchAccount, session.user.full_name ?: session.user.phone ?: session.user.id, session.user.username, {
            // In the view model's scope, as SwitchUserHandler runs it, so the switch outlives this row.
            vm.viewModelScope.launch {
                switchUser(vm, session.user.id) { result ->
                    result.onSuccess { onUserSwitched(session.user.id) }.onFailure { snackbarManager.showError(it.message.orEmpty()) }
                }
            }
        })
    }
    SettingItem(Icons.Rounded.PersonAdd, stringResource(R.string.add_user_title), null, onAddUser)
    SettingItem(Icons.AutoMirrored.Rounded.Logout, stringResource(R.string.logout_title), null, { showLogout = true })
    if (editing && user != null) {
        EditProfileDialog(user, network.networkMonitor, { editing = false; error = BottomSheetErrorState.None }, { username, fullName ->
            saving = true
            scope.launch {
                vm.updateUserProfile(username, fullName)
                    .onSuccess { error = it.second; if (it.second == BottomSheetErrorState.None) editing = false }
                    .onFailure { error = BottomSheetErrorState.NetworkError(it.message.orEmpty()) }
                saving = false
            }
        }, saving, error)
    }
    if (showLogout) {
        // When another login on this device takes over, the app goes on as that user.
        LogoutDialog({ showLogout = false }) { vm.logout(BooleanChoiceCallback(onLogout) { _: Any? -> onUserSwitched(state.activeUserId.orEmpty()) }) }
    }
}

/**
 * The logged-in devices' sheet, with the outcome of ending sessions as a snackbar; an error with no
 * list stays in the sheet.
 */
internal fun settingsTabsContent(
    viewModel: SettingsViewModel,
    bottomSheetManager: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
): @Composable () -> Unit = { SessionsContent(viewModel, bottomSheetManager, snackbarManager).Content() }
