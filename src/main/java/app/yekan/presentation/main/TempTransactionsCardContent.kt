/*
 * Lays out one card row: a tinted circle, a title with a status line, an optional red count badge,
 * and a direction-aware chevron. count drives both the status text and the badge, and both use the
 * same count > 0 test so they stay consistent. Hosts are expected to wrap this in a clickable
 * surface, since the row itself handles no input.
 */
package app.yekan.presentation.main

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
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.yekan.R

@Composable
internal fun TempTransactionsCardContent(
    count: Int,
) {
    // The row's 16dp padding sets the inner margin of the card on all sides.
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // آیکون
        Surface(
            modifier = Modifier.size(48.dp),
            shape = CircleShape,
            color = MaterialTheme.colors.primary.copy(alpha = 0.1f)
        ) {
        }

        // Fixed gaps keep the text clear of the circle even when the title is long.
        Spacer(Modifier.width(16.dp))

        // متن
        Column(modifier = Modifier.weight(1f)) {
            // Column.weight(1f) takes all width left over in the row, pushing the badge and
            // chevron to the far edge.
            Text(
                text = stringResource(R.string.temp_transactions),
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(5.dp))
            // For count 3 this reads "3 " followed by the transaction string, while zero or
            // negative counts show the no-pending string instead.
            Text(
                text = if (count > 0) "$count ${stringResource(R.string.transaction)}"
                else stringResource(R.string.no_pending),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.body2
            )
        }

        // بج تعداد
        if (count > 0) {
            // The badge appears only for a positive count, in a fixed red that ignores the theme,
            // at a 32dp size that suits short numbers.
            Surface(
                modifier = Modifier.size(32.dp),
                shape = CircleShape,
                color = Color(0xFFF44336)
            ) {
                // UnreadBadgeContent receives the raw count, so any capping for large numbers
                // depends on it.
                UnreadBadgeContent(total = count)
            }
        }

        // This gap stays even without a badge, keeping the chevron spaced from the text.
        Spacer(Modifier.width(8.dp))

        // فلش
        Icon(
            imageVector = if (LocalLayoutDirection.current == LayoutDirection.Rtl) Icons.Rounded.ChevronLeft else Icons.Rounded.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
        )
    }
}
