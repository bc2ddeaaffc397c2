/*
 * Fills the edit-account bottom sheet through the same add/edit view as the add sheet. Only the
 * numbers passed to SheetHideAction and AccountActionCallback differ, 6 and 1 instead of 5 and 0.
 */
package app.yekan.presentation.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.AddEditAccountView
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
internal fun EditSheetContent(
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: AccountViewModel,
    uiState: State<AccountUiState>
) {
    // Both callbacks are remembered, so they are rebuilt only when their keys change.
    AddEditAccountView(
        title = stringResource(R.string.add_account),
        items = uiState.value.accounts.map { it.name },
        onDismiss = remember(bottomSheetManager) { val hide = SheetHideAction(bottomSheetManager, 6); { hide.invoke() } },
        onConfirm = remember(viewModel, bottomSheetManager) { AccountActionCallback(viewModel, bottomSheetManager, 1) },
        isSaving = uiState.value.isCreating
    )
}
