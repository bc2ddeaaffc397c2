/*
 * Lazy-list row with a payments icon that shows the selected currency's label and opens
 * CurrencySheetContent when tapped. The sheet writes the chosen id into currencyIdState. This row
 * displays the currency object passed in rather than that id, so its label changes only when a
 * different currency is supplied.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.PickerCardItem
import app.yekan.ui.components.YekanBottomSheetManager

internal class PaymentPickerItem(
    private val currencyIdState: MutableState<Long?>,
    private val currency: Currency?,
    private val sheetManager: YekanBottomSheetManager,
    private val currencies: List<Currency>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        val title = stringResource(R.string.label_currency)
        val subtitle = stringResource(R.string.hint_currency)
        // With no currency the subtitle is null, so the card shows just its label and hint.
        val value = currency?.let { currencyLabel(it) }
        // Keyed on sheetManager and currencies, so the sheet opens over the current list.
        val onClick = remember(sheetManager, currencies) {
            {
                sheetManager.show {
                    CurrencySheetContent(currencyIdState, sheetManager, currencies).invoke()
                }
            }
        }
        PickerCardItem(
            icon = Icons.Rounded.Payments,
            label = title,
            description = subtitle,
            subtitle = value,
            onClick = onClick,
        )
    }
}
