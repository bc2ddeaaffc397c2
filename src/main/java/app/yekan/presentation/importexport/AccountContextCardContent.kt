/*
 * Shows one medium-weight line of text, padded 14dp on every side, that puts the given account
 * name into a formatted string resource for use as card content.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R

class AccountContextCardContent(private val accountName: String) {
    @Composable
    operator fun invoke() {
        // accountName is passed as the resource's format argument as given, with no checks.
        Text(
            text = stringResource(R.string.import_export_account_context, accountName),
            modifier = Modifier.padding(14.dp),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body2
        )
    }
}
