/*
 * Supplies the top-bar refresh action for the entitlement diagnostics screen as a single icon
 * button that calls viewModel.refresh. While isLoading is true, the button is disabled and shows a
 * small spinner in place of the refresh icon. Because isLoading.value is read here, the action
 * recomposes whenever the loading state changes.
 */
package app.yekan.presentation.developer

import app.yekan.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.EntitlementDiagnosticsTopBarActions(
    viewModel: EntitlementDiagnosticsViewModel,
    isLoading: State<Boolean>
) {
    // While isLoading is true, taps on this button can't call refresh again.
    IconButton(
        enabled = !isLoading.value,
        onClick = viewModel::refresh
    ) {
        if (isLoading.value) {
            // A 22dp size with a 2dp stroke keeps the spinner small enough to sit where the icon
            // was.
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                imageVector = Icons.Rounded.Refresh,
                contentDescription = stringResource(R.string.sync)
            )
        }
    }
}
