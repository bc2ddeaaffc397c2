/*
 * Writes an incoming value into a MutableState. Kind 0 expects a Boolean, and every other kind
 * expects a String.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.MutableState

class StateSetterCallback(
    private val target: MutableState<*>,
    private val kind: Int,
) : Function1<Any, Unit> {
    /**
     * p1 is cast before the write, so a value of the wrong type throws ClassCastException and
     * leaves the state unchanged.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val it = p1 as Boolean
                (target as MutableState<Boolean>).value = it
            }

            1 -> {
                val it = p1 as String
                (target as MutableState<String>).value = it
            }

            else -> {
                val it = p1 as String
                (target as MutableState<String>).value = it
            }
        }
    }
}
