/*
 * Small callable objects that serve as UI callbacks for account screens, each holding the states,
 * managers and view models it needs. Leaving hides the confirmation, shows a loading snackbar and
 * launches the leave in the detail view model's scope. Creating clears the error before opening
 * the create flow. Editing opens a bottom sheet, and sharing snapshots the form and then launches
 * the request.
 */
package app.yekan.presentation.accounts

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.models.AccountDetail
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarData
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarType
import kotlinx.coroutines.launch

class AccountActionLambda(
    val snackbarManager: YekanSnackbarManager,
    val context: Context,
    val accountDetailViewModel: AccountDetailViewModel,
    val showLeaveConfirmation: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // The confirmation is dismissed first, so it closes even when there is no current account
        // id and nothing is launched.
        showLeaveConfirmation.value = false
                                val loadingMessage = context.getString(R.string.leaving_account)
                                snackbarManager.currentSnackbarState.value = YekanSnackbarData(loadingMessage, YekanSnackbarType.Loading)
                                // The leave call is launched only when the view model holds a
                                // current account id, and it runs in viewModelScope, which is tied
                                // to the view model's lifecycle rather than to this callback.
                                accountDetailViewModel.currentAccountId?.let { accountId ->
                                    accountDetailViewModel.viewModelScope.launch {
                                        accountDetailViewModel.leaveAccount(accountId)
                                    }
                                }
    }
}

class CreateAccountActionLambda(
    val errorManager: AccountViewModel,
    val showCreateAccount: () -> Unit,
    val snackbarManager: YekanSnackbarManager,
    val message: String,
) : () -> Unit {

    override fun invoke() {
        errorManager.clearError()
        showCreateAccount()
        snackbarManager.showInfo(message)
    }
}

class ShowEditAccountBottomSheetLambda(
    val accountDetail: AccountDetail,
    val bottomSheetManager: YekanBottomSheetManager,
    val accountDetailViewModel: AccountDetailViewModel,
    val loadingMessage: State<*>,
) : () -> Unit {

    override fun invoke() {
        // The sheet content builds a fresh AccountDetailSheetLambda each time it runs, from the
        // captured account detail and loading state.
        bottomSheetManager.show(null) {
            AccountDetailSheetLambda(accountDetail, bottomSheetManager, accountDetailViewModel, loadingMessage)()
        }
    }
}

class ShareAccountActionLambda(
    val shareViewModel: ShareAccountViewModel,
    val accountId: String,
    val username: MutableState<String>,
    val selectedPermissionKeys: MutableState<Set<String>>,
) : () -> Unit {

    override fun invoke() {
        // Values are read before launching, so edits to the fields after the tap don't change the
        // request. Surrounding whitespace is dropped from the username, for example "  user1 "
        // becomes "user1".
        val trimmedUsername = username.value.trim()
        val selectedPermissions = selectedPermissionKeys.value.toList()
        shareViewModel.viewModelScope.launch {
            shareViewModel.shareAccount(trimmedUsername, selectedPermissions, accountId)
        }
    }
}
