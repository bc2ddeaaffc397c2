/*
 * Shows the currency selection bottom sheet over the given currencies list, with the id held in
 * currencyIdState preselected. Picking an entry stores its id, which may be null, and closes the
 * sheet. Closing without a choice leaves the state unchanged. PaymentPickerItem opens this sheet.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.CurrencySelectionBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager

/** Bottom sheet content for choosing a currency; the selection is kept as the currency's id. */
internal class CurrencySheetContent(
    private val currencyIdState: MutableState<Long?>,
    private val sheetManager: YekanBottomSheetManager,
    private val currencies: List<Currency>,
) {
    @Composable
    operator fun invoke() {
        val title = stringResource(R.string.label_currency)
        val selectedCurrency = currencyIdState.value
        val handleSelectCurrency = remember(sheetManager) { { selected: Long? ->
            currencyIdState.value = selected
            sheetManager.hide()
        } }
        val handleCloseSheet = remember(sheetManager) { { sheetManager.hide() } }
        // Arguments are positional, so they must stay in the order CurrencySelectionBottomSheet
        // declares its parameters: list, current id, select callback, close callback, title.
        CurrencySelectionBottomSheet(currencies, selectedCurrency, handleSelectCurrency, handleCloseSheet, title)
    }
}
