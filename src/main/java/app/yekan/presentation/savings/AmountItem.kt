/*
 * Draws one lazy-list row for the savings form as an amount picker card. The shown amount is the
 * text held in titleState, and the currency label comes from the optional currency. A tap only
 * sets amountState to true; this class never clears it.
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

class AmountItem(
    private val currency: Currency?,
    private val amountState: MutableState<Boolean>,
    private val currencies: List<Currency>,
    private val titleState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With no currency, currencyText becomes an empty string while currency itself is passed
        // on as null. The placeholder is the ending_amount_field string.
        AmountPickerCardItem(
            amountText = titleState.value,
            currencyText = currency?.let { currencyLabel(it) }.orEmpty(),
            onClick = { amountState.value = true },
            languageCode = appSettingsLabel(),
            placeholder = stringResource(R.string.ending_amount_field),
            currency = currency,
            currencies = currencies,
        )
    }
}
