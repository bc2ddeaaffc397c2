/*
 * Writes whatever a selector hands back into one shared MutableState, with caseIndex deciding the
 * type the value is cast to: String for most indices, Jdn for 16 and 17, and Boolean for any index
 * not listed. Case 13 is different: its argument is a LazyListScope, and it emits one
 * SelectableChip per ChartType. Each chip is marked selected when state already holds that type
 * and writes its ChartType into state on click. Passing the wrong argument type for an index
 * throws ClassCastException.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.yekan.persiancalendar.entities.Jdn

/**
 * Shared callback that writes the selected value into [state]. Case 13 instead fills a lazy
 * column with one selectable row per [ChartType].
 */
class FilterSelectionCallback(val state: MutableState<Any>, val caseIndex: Int) : Function1<Any?, Unit> {

    override fun invoke(any: Any?) {
        when (caseIndex) {
            // Indices 0 to 12, 14, 15 and 18 to 21 all do the same String cast and write, so an
            // instance behaves the same whichever of them it holds.
            0 -> state.value = any as String
            1 -> state.value = any as String
            2 -> state.value = any as String
            3 -> state.value = any as String
            4 -> state.value = any as String
            5 -> state.value = any as String
            6 -> state.value = any as String
            7 -> state.value = any as String
            8 -> state.value = any as String
            9 -> state.value = any as String
            10 -> state.value = any as String
            11 -> state.value = any as String
            12 -> state.value = any as String
            // Here state holds a ChartType rather than a String, and equality with each entry
            // decides which chip is highlighted.
            13 ->
                (any as LazyListScope).items(ChartType.values()) { chartType ->
                    SelectableChip(
                        title = chartType.title,
                        icon = chartType.icon,
                        isSelected = state.value == chartType,
                        onClick = {
                            state.value = chartType
                        },
                    )
                }
            14 -> state.value = any as String
            15 -> state.value = any as String
            // Indices 16 and 17 require a Jdn argument.
            16 -> state.value = any as Jdn
            17 -> state.value = any as Jdn
            18 -> state.value = any as String
            19 -> state.value = any as String
            20 -> state.value = any as String
            21 -> state.value = any as String
            else -> state.value = any as Boolean
        }
    }
}
