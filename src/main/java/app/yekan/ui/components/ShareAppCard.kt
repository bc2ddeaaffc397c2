/*
 * Shows a tappable card that runs a share action built from the current context and the app name.
 * Its close button only reports dismissal, so the caller decides whether the card stays.
 */
package app.yekan.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

/** A card offering to share the app, as the settings' share row does; the close button calls [onDismiss]. */
@Composable
fun ShareAppCard(onDismiss: () -> Unit, modifier: Modifier) {
    // The action is rebuilt on each composition from the context and app name, and it serves
    // directly as the row's click handler.
    val share = ShareTextAction(LocalContext.current, stringResource(R.string.app_name), 1)
    Card(modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // clickable comes before padding, so the whole padded row starts the share, not just its
        // text; the close button inside the row takes its own taps.
        Row(Modifier.clickable(onClick = share).padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.Share, contentDescription = null, tint = MaterialTheme.colors.primary)
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the label all the spare width, which pushes the close button to the
            // card's end.
            Text(stringResource(R.string.share), Modifier.weight(1f), style = MaterialTheme.typography.body1)
            IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
                Icon(Icons.Rounded.Close, contentDescription = stringResource(R.string.hide), modifier = Modifier.size(18.dp))
            }
        }
    }
}
