/*
 * Wraps a calculator keypad action as a no-argument callback that either recomputes the result
 * from the current value, or removes the last character and then recomputes. The two public
 * constructors take the same arguments in different orders and differ only in which variant they
 * select. In both cases the captured value state, key, flag, index and result state are passed
 * unchanged to updateResult.
 */
package app.yekan.ui.components

import androidx.compose.runtime.MutableState

class CalculatorDeleteAction private constructor(
    private val variant: Int,
    private val valueState: MutableState<String>,
    private val key: String,
    private val flag: Boolean,
    private val index: Int,
    private val resultState: MutableState<String>,
) : () -> Unit {

    /**
     * Putting the value state first selects variant 1, the backspace behaviour.
     */
    constructor(
        valueState: MutableState<String>,
        key: String,
        flag: Boolean,
        index: Int,
        resultState: MutableState<String>,
    ) : this(
        variant = 1,
        valueState = valueState,
        key = key,
        flag = flag,
        index = index,
        resultState = resultState
    )

    /**
     * Putting the key first selects variant 0, which only recomputes.
     */
    constructor(
        key: String,
        flag: Boolean,
        index: Int,
        valueState: MutableState<String>,
        resultState: MutableState<String>,
    ) : this(
        variant = 0,
        valueState = valueState,
        key = key,
        flag = flag,
        index = index,
        resultState = resultState
    )

    override fun invoke() {
        when (variant) {
            0 -> updateResult(valueState, key, flag, index, resultState)

            else -> {
                // An empty value skips both the removal and updateResult; for example "12" becomes
                // "1" and is recomputed, while "" stays as it is.
                if (valueState.value.isNotEmpty()) {
                    valueState.value = valueState.value.dropLast(1)
                    updateResult(valueState, key, flag, index, resultState)
                }
            }
        }
    }
}
