/*
 * Lays out a centred, padded column for an account that cannot be used: a faint icon, a headline,
 * a dimmer description and one button. It keeps no state, so the caller decides when it shows and
 * what the button does.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.theme.yekanButton

/**
 * Shown in place of a screen's content when the active account cannot be used: [message] and
 * [description], and a button that runs [onPrimaryAction] to pick another account.
 */
@Composable
fun AccountInactiveState(
    message: String,
    description: String,
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so a width it sets still bounds fillMaxWidth. The 24dp
    // padding sits inside that width, and spacedBy puts 12dp between children.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description because the texts below carry its meaning. Its 0.4
        // alpha keeps it fainter than the description at 0.6.
        Icon(
            Icons.Rounded.AccountBox,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
        )
        Text(message, style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
        Text(
            description,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
        )
        // The label is always the select-account string, whatever onPrimaryAction does.
        yekanButton(onClick = onPrimaryAction) {
            Text(stringResource(R.string.select_account))
        }
    }
}
