/*
 * Renders a wallet balance block. A dimmed caption sits on top, and 8dp below it a row holds the
 * formatted amount and the currency's name. The amount is colored by its sign, and the currency
 * text is left blank when no currency is given.
 */
package app.yekan.presentation.wallets.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.Currency
import app.yekan.utils.currencyName
import app.yekan.utils.formatDecimal

/**
 * Shows a label over a balance and its currency name. The caller's modifier is applied to the
 * column, followed by fillMaxWidth.
 */
@Composable
fun BalanceInfoCard(
    label: String,
    balance: Double,
    currency: Currency?,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.fillMaxWidth(),
    ) {
        // The label uses onSurface at 60% alpha, dimmer than the 80% used for the currency name
        // below.
        Text(
            text = label,
            color = MaterialTheme.colors.onSurface.copy(alpha = .6f),
            style = MaterialTheme.typography.caption
        )
        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount goes through formatDecimal, and the raw Double is still used for the
            // color check.
            Text(
                formatDecimal(balance),
                color = when {
                    // Zero counts as non-negative, so 0.0 shows in the primary color. Only values
                    // below zero, such as -5.0, take the error color, and so does NaN, since NaN
                    // >= 0 is false.
                    balance >= 0 -> MaterialTheme.colors.primary
                    else -> MaterialTheme.colors.error
                },
                style = MaterialTheme.typography.h5
            )
            Spacer(Modifier.width(8.dp))
            // A null currency yields an empty string, so the row still holds the 8dp spacer
            // followed by an empty Text.
            Text(
                currency?.let { it.isoCode.currencyName() } ?: "",
                color = MaterialTheme.colors.onSurface.copy(alpha = .8f),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
