package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.utils.appSettingsLabel

/**
 * Same card as CurrencyAmountItem with a different label; its amount text also comes from
 * titleState.
 */
class AmountItem(
    private val currency: Currency?,
    private val amountState: MutableState<Boolean>,
    private val currencies: List<Currency>,
    private val titleState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AmountPickerCardItem(
            amountValue = titleState.value,
            currencyLabel = currency?.currencyLabel().orEmpty(),
            onClick = { amountState.value = true },
            heroStyle = appSettingsLabel(),
            label = stringResource(R.string.ending_amount_field),
            selectedCurrency = currency,
            currencies = currencies,
        )
    }
}
