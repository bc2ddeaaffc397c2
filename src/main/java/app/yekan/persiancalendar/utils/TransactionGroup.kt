/*
 * Pairs a day, in milliseconds, with its transactions, and draws that day's header for a list
 * whose groups open and close. The caller keeps whether a group is open and passes it in as
 * isExpanded. A tap runs onGroupClick.
 */
package app.yekan.persiancalendar.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.TransactionItem

/** The transactions of one day; dateForGrouping is that day in milliseconds. */
data class TransactionGroup(val dateForGrouping: Long, val transactions: List<TransactionItem>)

/** A group's header: its day, and an arrow that shows whether the group is open. */
@Composable
fun TransactionStickyHeader(group: TransactionGroup, isExpanded: Boolean, onGroupClick: () -> Unit) {
    /**
     * Because clickable comes before padding, taps on the padded area count too. The surface
     * background makes the row opaque.
     */
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.colors.surface).clickable(onClick = onGroupClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shows the day as year/month/day, in Shamsi with Persian digits under a Persian default
        // locale, and in Gregorian otherwise. weight(1f) pushes the arrow to the row's end.
        Text(formatDateForLanguageChip(group.dateForGrouping), Modifier.weight(1f), style = MaterialTheme.typography.subtitle2)
        // The arrow points up while the group is open and down while it is closed.
        Icon(if (isExpanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown, contentDescription = null)
    }
}
