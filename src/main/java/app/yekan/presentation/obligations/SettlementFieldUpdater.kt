/*
 * Writes a value into the shared field state and switches the settlement sheet back to its FORM
 * page.
 */
package app.yekan.presentation.obligations

import androidx.compose.runtime.MutableState

class SettlementFieldUpdater(
    private val valueState: MutableState<Any?>,
    private val pageState: MutableState<SettlementSheetPage>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds 0 to 2 expect a String and any other kind expects a List; a value of the wrong
        // type throws ClassCastException.
        when (kind) {
            0 -> valueState.value = value as String
            1 -> valueState.value = value as String
            2 -> valueState.value = value as String
            else -> valueState.value = value as List<*>
        }
        pageState.value = SettlementSheetPage.FORM
    }
}
