/*
 * Adapts handleInput into a one-argument callback that takes each entered string and forwards it
 * with the captured visibility flag, haptics, expression, result and error states, label and
 * maximum length. Every variant branch makes the same call with the same arguments, so the variant
 * number has no effect on behaviour.
 */
package app.yekan.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback

class CalculatorValueListener(
    private val visible: Boolean,
    private val haptics: HapticFeedback,
    private val expressionState: MutableState<String>,
    private val resultState: MutableState<String>,
    private val label: String,
    private val maxLength: Int,
    private val errorState: MutableState<String>,
    private val variant: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Branches 0, 1 and else are identical, so a change meant for one variant has to be made
        // in that branch alone.
        when (variant) {
            0 -> handleInput(
                visible,
                haptics,
                expressionState,
                resultState,
                label,
                maxLength,
                errorState,
                it
            )
            // The incoming string is always passed last, after the captured values.
            1 -> handleInput(
                visible,
                haptics,
                expressionState,
                resultState,
                label,
                maxLength,
                errorState,
                it
            )
            else -> handleInput(
                visible,
                haptics,
                expressionState,
                resultState,
                label,
                maxLength,
                errorState,
                it
            )
        }
    }
}
