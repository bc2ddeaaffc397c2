/*
 * Stores a picked value in selectedObligation, with the mode field deciding how p1 is cast: mode 1
 * expects a Category, every other mode a String, and a null or wrongly typed p1 throws. Modes
 * other than 0 write itemFilter false and filterSheetVisible true directly; mode 0 passes those
 * same values to setSheetVisible and setAccountDialogVisible.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Category

// Stores the selected account id, category or person id, then updates the two visibility states.
class SelectionStateHandler(
    val selectedObligation: MutableState<Any?>,
    val itemFilter: MutableState<Boolean>,
    val filterSheetVisible: MutableState<Boolean>,
    val setDialogVisible: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.setDialogVisible) {
            0 -> {
                selectedObligation.value = p1 as String
                setSheetVisible(itemFilter, false)
                setAccountDialogVisible(filterSheetVisible, true)
            }
            1 -> {
                selectedObligation.value = p1 as Category
                itemFilter.value = false
                filterSheetVisible.value = true
            }
            else -> {
                selectedObligation.value = p1 as String
                itemFilter.value = false
                filterSheetVisible.value = true
            }
        }
    }
}
