/*
 * Passes a single-argument callback's value into shared Compose state. The kind chosen at
 * construction decides how: kind 0 treats it as a Jdn date, and every other kind stores a String.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.MutableState
import app.yekan.persiancalendar.entities.Jdn

class CalendarCallback(
    private val state: MutableState<Any>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Kinds 1 and above share the same branch, and the unchecked casts throw a
        // ClassCastException if the value is null or of another type.
        when (kind) {
            0 -> setSelectedDate(state as MutableState<Jdn>, value as Jdn)
            1 -> {
                state.value = value as String
            }
            else -> {
                state.value = value as String
            }
        }
    }
}
