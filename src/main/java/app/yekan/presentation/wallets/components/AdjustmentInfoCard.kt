/*
 * Shows a row with a trend icon, a caption and the signed adjustment amount with its currency
 * label. All of these are coloured by the adjustment's sign. Positive amounts are green, negative
 * amounts are red, and zero uses the theme's onSurface at 60% alpha.
 */
package app.yekan.presentation.wallets.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TrendingDown
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.utils.currencyLabel
import app.yekan.utils.formatDecimal

@Composable
fun AdjustmentInfoCard(
    adjustment: Double,
    baseCurrency: Currency?,
    modifier: Modifier = Modifier
) {
    val color = when {
        adjustment > 0 -> Color(0xFF4CAF50) // Green for increase
        adjustment < 0 -> Color(0xFFF44336) // Red for decrease
        else -> MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only a positive adjustment shows TrendingUp, so a zero adjustment still shows
        // TrendingDown, tinted in the neutral colour.
        Icon(
            imageVector = if (adjustment > 0) Icons.Rounded.TrendingUp else Icons.Rounded.TrendingDown,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color
        )

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) lets the text column take the width left after the 24dp icon and the 16dp
        // spacer.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.balance_adjustment),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.caption
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only positive values get an explicit "+" prefix, so 250.0 is shown as "+"
                // followed by formatDecimal(250.0). Zero and negative values are shown exactly as
                // formatDecimal returns them.
                Text(
                    text = if (adjustment > 0) "+${formatDecimal(adjustment)}" else formatDecimal(adjustment),
                    color = color,
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.width(8.dp))
                // A null currency or null isoCode skips currencyLabel, and orEmpty then renders an
                // empty label instead of "null".
                Text(
                    text = baseCurrency?.isoCode?.currencyLabel().orEmpty(),
                    color = color.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
