/*
 * Produces the filter screen's account option item, a FilterOptionRow with a label, the chosen
 * account's name, an account icon and a click callback.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R

/**
 * The last argument is true exactly when an account is chosen.
 */
internal fun FilterMainItemContent(
    state: FilterUiState,
    onAccountClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    FilterOptionRow(
        stringResource(R.string.account_label),
        // falls back to a generic label while no account is chosen
        state.selectedAccount?.name ?: stringResource(R.string.select_account),
        Icons.Rounded.AccountBox,
        onAccountClick,
        state.selectedAccount != null,
    )
}
