/*
 * Draws a lazy-list row as an amount picker card labelled with the budget_label placeholder. The
 * amount text is read from titleState, and the currency label comes from the optional currency.
 * Tapping sets amountState to true and leaves resetting it to others.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.utils.appSettingsLabel

class CurrencyAmountItem(
    private val currency: Currency?,
    private val amountState: MutableState<Boolean>,
    private val currencies: List<Currency>,
    private val titleState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null currency yields an empty currencyText. The currency and currencies values are
        // passed through unchanged for the card's own use.
        AmountPickerCardItem(
            amountText = titleState.value,
            currencyText = currency?.let { currencyLabel(it) }.orEmpty(),
            onClick = { amountState.value = true },
            languageCode = appSettingsLabel(),
            placeholder = stringResource(R.string.budget_label),
            currency = currency,
            currencies = currencies,
        )
    }
}
