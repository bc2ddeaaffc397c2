/*
 * Shows a caption with the minimum contribution amount and the currency label, in onSurface at 62%
 * alpha.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.utils.formatDecimal

@Composable
internal fun LazyItemScope.ContributionMinimumHint(
    minAmount: Double,
    currency: Currency?
) {
    // Negative minimums are shown as zero, so -5.0 is formatted as formatDecimal(0.0). A null
    // currency leaves the label empty.
    Text(
        text = stringResource(
            R.string.savings_contribution_bulk_minimum,
            formatDecimal(minAmount.coerceAtLeast(0.0)),
            currency?.let { currencyLabel(it) }.orEmpty()
        ),
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.62f),
        style = MaterialTheme.typography.caption
    )
}
