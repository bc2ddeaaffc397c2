/*
 * Renders the contribution amount row as a lazy-list item: the card shows the text in textState
 * and the currency's label, and a tap sets showAmountPickerState to true.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.utils.appSettingsLabel

@Composable
internal fun LazyItemScope.ContributionAmountItem(
    currency: Currency?,
    amountLimit: Double?,
    minAmount: Double,
    showAmountPickerState: MutableState<Boolean>,
    currencies: List<Currency>,
    textState: MutableState<String>,
    enabledState: MutableState<Boolean>,
) {
    // A null currency gives an empty currency label. The click lambda is remembered per state
    // object, so recompositions pass the same instance until another state is supplied.
    AmountPickerCardItem(
        amountText = textState.value,
        currencyText = currency?.let { currencyLabel(it) }.orEmpty(),
        languageCode = appSettingsLabel(),
        placeholder = stringResource(R.string.money_amount),
        onClick = remember(showAmountPickerState) { { showAmountPickerState.value = true } },
        currency = currency,
        currencies = currencies,
    )
}
