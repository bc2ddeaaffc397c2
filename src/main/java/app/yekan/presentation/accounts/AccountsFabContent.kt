/*
 * Shows the add floating action button only while the account list is non-empty. Tapping it runs a
 * bottom-sheet action built from the sheet manager, the view model and the UI state.
 */
package app.yekan.presentation.accounts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanFloatingActionButtonPositioned

@Composable
internal fun AccountsFabContent(
    bottomSheetManager: YekanBottomSheetManager,
    uiState: State<AccountUiState>,
    viewModel: AccountViewModel
) {
    if (uiState.value.accounts.isNotEmpty()) {
        YekanFloatingActionButtonPositioned(
            icon = Icons.Rounded.Add,
            contentDescription = stringResource(R.string.add_account),
            onClick = remember(bottomSheetManager, uiState, viewModel) {
                AccountsBottomSheetAction(bottomSheetManager, viewModel, uiState, 0)
            }
        )
    }
}
