/*
 * Renders the inside of the import button, switching on the shared import/export state's busy
 * flag: a small progress spinner while busy, otherwise an upload icon, a gap and the import label.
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
import androidx.compose.material.icons.rounded.FileUpload
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

internal class ImportButtonContent(
    private val state: ImportExportState,
) {
    @Composable
    operator fun invoke() {
        // While busy the icon and label are left out entirely, so the button holds only the 20 dp
        // spinner, tinted with onPrimary.
        if (state.busy) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = MaterialTheme.colors.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Icon(
                imageVector = Icons.Rounded.FileUpload,
                contentDescription = null,
            )
            // The icon has no content description because the text label beside it already names
            // the action.
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.action_import))
        }
    }
}
