/*
 * Stores an incoming value in a shared state and then reports it through onChange. Variant 0
 * treats the value as a TextFieldValue and reports only its text; any other variant treats it as a
 * list and reports the list.
 */
package app.yekan.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ValueUpdateHandler(private val onChange: (Any) -> Unit, private val state: MutableState<Any?>, private val variant: Int) : (Any) -> Unit {
    override fun invoke(it: Any) = when (variant) {
        0 -> {
            it as TextFieldValue
            // The state keeps the full TextFieldValue, including its selection, while onChange
            // receives only the plain string.
            state.value = it
            onChange(it.text)
        }
        else -> {
            it as List<Any>
            state.value = it
            onChange(it)
        }
    }
}
