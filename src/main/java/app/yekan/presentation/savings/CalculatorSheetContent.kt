/*
 * Runs the same calculator bottom sheet flow as AmountSheetContent, but the currency may be null
 * and is passed straight to calculatorBottomSheet. AmountPickerItem opens this class.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.yekan.data.models.Currency
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.calculatorBottomSheet

internal class CalculatorSheetContent(
    private val amountState: MutableState<String>,
    private val currency: Currency?,
    private val sheetManager: YekanBottomSheetManager,
    private val currencies: List<Currency>,
) {
    @Composable
    operator fun invoke() {
        val onDismiss = remember(sheetManager) { { sheetManager.hide() } }
        // amountState is written before hide(), so the picker row already holds the confirmed
        // value when the sheet closes.
        val onConfirm = remember(sheetManager) { { v: String ->
            amountState.value = v
            sheetManager.hide()
        } }
        calculatorBottomSheet(
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            currency = currency,
            currencies = currencies,
        )
    }
}
