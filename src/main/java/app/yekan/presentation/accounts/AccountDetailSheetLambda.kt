package app.yekan.presentation.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.AccountDetail
import app.yekan.ui.components.AddEditAccountView
import app.yekan.ui.components.YekanBottomSheetManager

/** The rename sheet of an account's detail: saving sends the new name and closes the sheet. */
class AccountDetailSheetLambda(
    val accountDetail: AccountDetail,
    val bottomSheetManager: YekanBottomSheetManager,
    val accountDetailViewModel: AccountDetailViewModel,
    val uiState: State<*>,
) {
    @Composable
    operator fun invoke() {
        val state = uiState.value as AccountDetailUiState
        AddEditAccountView(
            title = stringResource(R.string.account_name),
            name = accountDetail.name,
            items = state.allAccountNames,
            enabled = true,
            selected = accountDetail.accountType,
            onDismiss = { bottomSheetManager.hide() },
            onConfirm = { name, _ ->
                accountDetailViewModel.updateAccountName(accountDetail.id, name)
                bottomSheetManager.hide()
            },
            isSaving = state.isUpdatingName,
        )
    }
}
