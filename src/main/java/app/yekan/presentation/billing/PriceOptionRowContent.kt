/*
 * Builds the content of one price option row: a left column with a duration label and the
 * formatted price, and a fixed-width purchase button on the right. The button is composed only
 * when loading is true, enabled only when available is true and current is false, and when current
 * is true it shows a small spinner in place of the purchase label.
 */
package app.yekan.presentation.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.BillingPrice
import app.yekan.utils.formatWithGrouping

internal fun PriceOptionRowContent(
    loading: Boolean,
    available: Boolean,
    current: Boolean,
    onClick: () -> Unit,
    price: BillingPrice,
): @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all width left after the 104dp button and the spacing,
        // so long labels take up that space instead of pushing the button out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val durationDays = price.durationDays
            // Only 30, 90, 180 and 365 days get named labels; any other value, such as 45, goes
            // through the day-count format string, and a null duration is shown as 0 days.
            val durationText = when (durationDays) {
                30 -> stringResource(R.string.duration_one_month)
                90 -> stringResource(R.string.duration_three_months)
                180 -> stringResource(R.string.duration_six_months)
                365 -> stringResource(R.string.duration_one_year)
                else -> stringResource(R.string.duration_custom_days, durationDays ?: 0)
            }
            Text(
                text = durationText,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = "${formatWithGrouping(price.amount)} ${price.currency}",
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.body2,
            )
        }

        // When loading is false no button is drawn at all, leaving only the text column.
        if (loading) {
            // Every elevation is set to zero so the button stays flat when pressed, hovered,
            // focused or disabled.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .width(104.dp)
                    .defaultMinSize(minHeight = 44.dp),
                enabled = available && !current,
                shape = RoundedCornerShape(12.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp,
                ),
            ) {
                // A current row is also disabled by the enabled check, so the spinner shows in a
                // button that cannot be clicked.
                if (current) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colors.onPrimary,
                    )
                } else {
                    Text(text = stringResource(R.string.purchase))
                }
            }
        }
    }
}
