/*
 * Renders the goal amount as a picker card and, on tap, opens a calculator sheet in the bottom
 * sheet manager. The card reads amountState, and the sheet receives that same amountState with the
 * same currency and manager. Anything the sheet writes to it therefore appears as the card's
 * amount text on the next recomposition.
 */
package app.yekan.presentation.savings

import app.yekan.utils.appSettingsLabel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.ui.components.YekanBottomSheetManager

internal class SavingsGoalCreateAmountItem(
    private val currency: Currency?,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val items: List<Currency?>,
    private val hint: String,
    private val amountState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AmountPickerCardItem(
            amountText = amountState.value,
            currencyText = currency?.let { currencyLabel(it) }.orEmpty(),
            onClick = {
                bottomSheetManager.show {
                    // Null entries in items are dropped here for the sheet, just as they are for
                    // the card's currencies argument.
                    CalculatorSheetContent(amountState, currency, bottomSheetManager, items.filterNotNull())()
                }
            },
            languageCode = appSettingsLabel(),
            placeholder = hint,
            currency = currency,
            currencies = items.filterNotNull(),
        )
    }
}
