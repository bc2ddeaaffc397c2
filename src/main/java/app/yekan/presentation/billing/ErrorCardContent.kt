/*
 * Shows the error state for billing plans that failed to load: a cloud-off icon, an error-coloured
 * message and a retry button, centred and stacked in a padded column. Its only behaviour is
 * handing onRetry to the button, so each tap runs the callback supplied at construction, and what
 * a retry actually does is up to the caller.
 */
package app.yekan.presentation.billing

import app.yekan.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.ui.theme.yekanButton

internal class ErrorCardContent(val onRetry: () -> Unit) {
    @Composable
    operator fun invoke() = Column(
        Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The icon has no content description, so the message text below carries the meaning for
        // accessibility services.
        Icon(Icons.Rounded.CloudOff, null, tint = MaterialTheme.colors.error)
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.billing_plans_error),
            color = MaterialTheme.colors.error,
        )
        Spacer(Modifier.height(12.dp))
        yekanButton(onClick = onRetry) {
            Text(stringResource(R.string.retry))
        }
    }
}
