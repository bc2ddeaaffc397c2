/*
 * Draws the content of the debts and receivables entry: a tinted round wallet icon, a title above
 * a subtitle, and a chevron at the far end. The subtitle depends on the count given at
 * construction.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.yekan.R

internal class DebtsReceivablesCardLambda(private val debtCount: Int) {
    @Composable
    operator fun invoke() {
        // A plain Modifier starts each chain below. Each call on it returns a new modifier, so the
        // row's padding does not carry over to the children.
        val modifier = Modifier
        Row(modifier = modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The circle uses the primary color at 10% alpha, while the icon keeps the full
            // primary color, giving a light disc behind a solid icon.
            Surface(modifier = modifier.size(48.dp), shape = CircleShape, color = MaterialTheme.colors.primary.copy(alpha = 0.1f)) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(Icons.Rounded.AccountBalanceWallet, contentDescription = null, tint = MaterialTheme.colors.primary)
                }
            }
            Spacer(modifier.width(16.dp))
            // Weight 1f lets the text column take all the width that the fixed-size icon and
            // spacer leave, which pushes the chevron to the row's end.
            Column(modifier = modifier.weight(1f)) {
                Text(text = stringResource(R.string.tools_debts_receivables), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.subtitle1)
                Spacer(modifier.height(5.dp))
                // A positive count fills the open-count string, so 3 gives that string formatted
                // with 3. Zero or less shows the see-all text instead.
                Text(text = if (debtCount > 0) stringResource(R.string.debts_receivables_open_count, debtCount) else stringResource(R.string.home_see_all), color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.body2)
            }
            // The chevron points along the reading direction
            Icon(if (LocalLayoutDirection.current == LayoutDirection.Rtl) Icons.Rounded.ChevronLeft else Icons.Rounded.ChevronRight, contentDescription = null, modifier = modifier.size(20.dp), tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f))
        }
    }
}
