/*
 * Draws a refresh icon button that calls onRefresh on each click and is labeled with the sync
 * string for accessibility.
 */
package app.yekan.presentation.developer

import app.yekan.R
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
private fun EntitlementDiagnosticsRefreshButton(onRefresh: () -> Unit) {
    // Unlike the top-bar action, this button has no disabled or loading state.
    IconButton(onClick = onRefresh, content = {
        Icon(
            imageVector = Icons.Rounded.Refresh,
            contentDescription = stringResource(R.string.sync)
        )
    })
}
