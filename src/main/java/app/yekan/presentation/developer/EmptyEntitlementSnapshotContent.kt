/*
 * Shows a centered placeholder for when there is no entitlement snapshot: a faded cloud-off icon,
 * a 12dp gap, then a message chosen by isExpired.
 */
package app.yekan.presentation.developer

import app.yekan.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

@Composable
fun EmptyEntitlementSnapshotContent(isExpired: Boolean) {
    // Padding is 24dp horizontally and 36dp vertically; children stack from the top and are
    // centered horizontally.
    Column(
        modifier = Modifier.padding(24.dp, 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services treat the icon as decorative; its
        // 0.45 alpha keeps it dimmer than the 0.65-alpha message.
        Icon(
            Icons.Rounded.CloudOff,
            null,
            Modifier.size(40.dp),
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.45f)
        )
        Spacer(Modifier.height(12.dp))
        // When isExpired is true, the subscription-expired text is shown; otherwise the generic
        // empty-snapshot text is shown.
        Text(
            text = if (isExpired)
                stringResource(R.string.subscription_sync_expired_message)
            else
                stringResource(R.string.developer_entitlement_empty_message),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.65f)
        )
    }
}
