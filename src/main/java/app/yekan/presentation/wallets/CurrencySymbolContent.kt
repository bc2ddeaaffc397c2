package app.yekan.presentation.wallets

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.yekan.data.models.Currency

/**
 * Shows the currency's symbol in the primary colour at heading size.
 */
@Composable
internal fun CurrencySymbolContent(
    currency: Currency
) {
    // Falls back to the generic currency sign when no symbol is set
    Text(
        text = currency.symbol.ifBlank { "¤" },
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.h6,
    )
}
