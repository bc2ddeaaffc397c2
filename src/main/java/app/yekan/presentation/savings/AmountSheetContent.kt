/*
 * Hosts the calculator bottom sheet for a non-null currency. Dismissing only hides the sheet,
 * while confirming first writes the result string into amountState and then hides it.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.yekan.data.models.Currency
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.calculatorBottomSheet

internal class AmountSheetContent(
    private val amountState: MutableState<String>,
    private val currency: Currency,
    private val sheetManager: YekanBottomSheetManager,
    private val currencies: List<Currency>,
) {
    @Composable
    operator fun invoke() {
        val onDismiss = remember(sheetManager) { { sheetManager.hide() } }
        // Keyed only on sheetManager, so the remembered lambda keeps the amountState of the
        // instance that first built it.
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
