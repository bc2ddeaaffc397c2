/*
 * Renders one lazy-list row that shows the entered amount with its currency label, and opens a
 * calculator bottom sheet when tapped. The sheet is given the same amountState, so a value
 * confirmed there appears in this row on the next recomposition.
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
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.utils.appSettingsLabel

internal class AmountPickerItem(
    private val currency: Currency?,
    private val sheetManager: YekanBottomSheetManager,
    private val currencies: List<Currency>,
    private val placeholder: String,
    private val amountState: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        val cur = currency
        // Without a currency the card gets an empty subtitle rather than null.
        val subtitle = if (cur != null) currencyLabel(cur) else ""
        val hint = stringResource(R.string.title_calculator)
        // Keyed on sheetManager, cur and currencies, so a change to any of them builds a new click
        // handler instead of keeping one that captured old values.
        val openCalculator = remember(sheetManager, cur, currencies) {
            {
                sheetManager.show {
                    CalculatorSheetContent(amountState, cur, sheetManager, currencies).invoke()
                }
            }
        }
        AmountPickerCardItem(
            amountText = amountState.value,
            currencyText = subtitle,
            onClick = openCalculator,
            languageCode = appSettingsLabel(),
            placeholder = placeholder,
            currency = currency,
            currencies = currencies,
        )
    }
}
