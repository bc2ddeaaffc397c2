/*
 * Shows the currency picked for a wallet: a caption with a red required-field asterisk, the picked
 * currency's name beneath it, and its symbol at the far end of the row. Both the name and the
 * symbol come from finding the entry in currencies whose id equals the value of the shared
 * selectedCurrencyId state. This composable only reads that state and never writes it.
 */
package app.yekan.presentation.wallets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.utils.currencyName

@Composable
fun WalletCurrencyContent(currencies: List<Currency>, selectedCurrencyId: MutableState<Long?>) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the label column all the width the symbol does not use, so the symbol
        // stays pinned to the row's end.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                val s = stringResource(R.string.default_currency)
                val theme = MaterialTheme
                // The 0.6 alpha dims the caption against the value text below it.
                Text(text = s, color = theme.colors.onSurface.copy(alpha = 0.6f), style = theme.typography.caption)
                Text(text = " *", color = theme.colors.error, style = theme.typography.caption)
            }
            Spacer(modifier = Modifier.height(5.dp))
            // The default-value string is shown whenever the chain gives null. That happens when
            // the selection is null, when no currency has the selected id, or when the matched
            // currency has no iso code.
            Text(text = currencies.firstOrNull { it.id == selectedCurrencyId.value }?.isoCode?.currencyName() ?: stringResource(R.string.default_currency_default_value), style = MaterialTheme.typography.body1)
        }
        // This repeats the same lookup as above. When nothing matches, the symbol slot stays
        // empty.
        currencies.firstOrNull { it.id == selectedCurrencyId.value }?.apply {
            // Blank symbols are skipped so that no empty text takes up space.
            if (symbol.isNotBlank()) {
                Text(text = symbol, style = MaterialTheme.typography.h6, color = MaterialTheme.colors.primary)
            }
        }
    }
}
