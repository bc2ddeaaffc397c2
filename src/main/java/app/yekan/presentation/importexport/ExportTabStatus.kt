/*
 * Renders the export button content: a small spinner while work is running, or else a share icon
 * and a label showing how many sections are selected.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

@Composable
fun ExportTabStatus(state: ImportExportState) {
    // While busy, the spinner replaces the label entirely, so the count is hidden.
    if (state.busy) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = MaterialTheme.colors.onPrimary,
            strokeWidth = 2.dp
        )
    } else {
        // No content description is given because the label next to it names the action.
        Icon(Icons.Rounded.Share, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        // The section count is a format argument, so three selected sections put 3 into the
        // string.
        Text(
            stringResource(R.string.import_export_export_action, state.selectedSections.size)
        )
    }
}
