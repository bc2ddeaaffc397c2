/*
 * Loads the account's share permissions through the view model, and loads them again whenever the
 * account id changes.
 */
package app.yekan.presentation.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ShareAccountLoadPermissionsEffect(
    viewModel: ShareAccountViewModel,
    accountId: String,
) {
    LaunchedEffect(accountId) {
        viewModel.loadPermissions(accountId)
    }
}
