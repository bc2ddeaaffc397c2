package app.yekan.presentation.analytics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One row of the period list: the period's title, checked when selected; a tap hands the period to [onDismiss]. */
@Composable
fun PeriodSelectionItem(period: AnalyticsDataClasses, isSelected: Boolean, onDismiss: (AnalyticsDataClasses) -> Unit) {
    Row(Modifier.fillMaxWidth().clickable { onDismiss(period) }.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(period.title(), Modifier.weight(1f), color = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface)
        if (isSelected) Icon(Icons.Rounded.Check, null, tint = MaterialTheme.colors.primary)
    }
}
