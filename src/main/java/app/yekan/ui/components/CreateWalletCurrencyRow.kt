/*
 * Lays out the currency field of the create wallet form: a left column with a required-field
 * caption and the chosen ISO code, and a symbol on the right. Each side does its own search of the
 * given list for the currency whose id equals state.currencyId. The row only reads state and never
 * writes it.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.utils.localizeIsoCode

/** Currency row for the create wallet form, showing the selected currency and its symbol. */
@Composable
internal fun CreateWalletCurrencyRow(
    currencies: List<Currency>,
    state: CreateWalletState
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        // weight(1f) gives this column all the width the symbol text leaves, so the symbol sits at
        // the far right edge.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.weight(1f)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.currency),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                )
                // The " *" suffix is drawn in the theme's error color to mark the currency as
                // required.
                Text(
                    " *",
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.error
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            // Looks up the currency whose id equals currencyId; no match shows the "select
            // please" text instead of an ISO code.
            val selected = currencies.firstOrNull { it.id == state.currencyId }
            // localizeIsoCode is called only for a matched currency, never on the fallback path.
            val isoCode = selected?.isoCode?.let { localizeIsoCode(it) }
            Text(
                isoCode ?: stringResource(R.string.select_please),
                style = MaterialTheme.typography.body1
            )
        }

        val selectedCurrency = currencies.firstOrNull { it.id == state.currencyId }
        // No symbol is drawn when nothing matches or when the symbol is empty or whitespace only;
        // for example, a currencyId absent from currencies leaves the right side blank.
        if (selectedCurrency != null && selectedCurrency.symbol.isNotBlank()) {
            Text(
                selectedCurrency.symbol,
                style = MaterialTheme.typography.h6,
                color = MaterialTheme.colors.primary
            )
        }
    }
}
