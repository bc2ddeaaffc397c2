/*
 * Runs one of four no-argument actions, chosen by type: toggle a person's favorite, forward a
 * transaction item, clear the person state and hide the sheet, or close a flag and reset the
 * search query to empty. field1 and field2 change meaning with the type.
 */
package app.yekan.presentation.persons

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Person
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.YekanBottomSheetManager

class PersonMiscActions(
    val type: Int,
    val field1: Any,
    val field2: Any
) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                val person2 = field2 as Person
                (field1 as PersonViewModel).toggleFavorite(person2.id)
            }
            1 -> (field1 as Function1<TransactionItem, Unit>).invoke(field2 as TransactionItem)
            2 -> {
                (field2 as MutableState<Person?>).value = null
                (field1 as YekanBottomSheetManager).hide()
            }
            else -> {
                (field2 as MutableState<Boolean>).value = false
                (field1 as PersonViewModel).updateSearchQuery("")
            }
        }
    }
}
