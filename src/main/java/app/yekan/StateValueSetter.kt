package app.yekan

import androidx.compose.runtime.MutableState

/** Writes each value it is given into [state]; [kind] tells the call sites apart. */
internal class StateValueSetter<T>(private val state: MutableState<T>, private val kind: Int) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}
