/*
 * Builds the calculator sheet body by wrapping onValueChange into a result callback and passing
 * it, with the currency, button list and display options, to CalculatorContent, which receives the
 * result through it.
 */
package app.yekan.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.data.models.Currency

// Composable extracted into classes
private class CalculatorBottomSheetContent(
    private val onValueChange: (String) -> Unit,
    private val allowDecimal: Boolean,
    private val onDismiss: () -> Unit,
    private val currency: Currency,
    private val buttons: List<Currency>,
    private val showDivider: Boolean,
    private val maxDigits: Int,
    private val decimalSeparator: Char
) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        // Keyed on the three captured values, so recompositions reuse the same lambda until one of
        // them changes.
        val onResult = remember(onValueChange, allowDecimal, onDismiss) {
            { value: String ->
                onValueChange(value)
                // The sheet is dismissed after a result only when decimals are allowed; otherwise
                // it stays open once the value is passed on.
                if (allowDecimal) {
                    onDismiss()
                }
            }
        }
        CalculatorContent(
        onResult,
        currency,
        buttons,
        showDivider,
        maxDigits,
        decimalSeparator
        )
    }
}
