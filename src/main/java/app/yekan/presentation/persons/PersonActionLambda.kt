/*
 * Runs one of five delete, open and back actions, chosen by type. Each branch casts the untyped
 * fields in its own way, so the casts only hold if the constructor arguments match that branch; a
 * wrong pairing fails with ClassCastException when invoke runs.
 */
package app.yekan.presentation.persons

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Person
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.YekanBottomSheetManager

class PersonActionLambda(
    val field1: Any,
    val field3: Any,
    val field2: Any,
    val type: Int
) : Function0<Unit> {
    // The MutableState overload takes the state as its third argument; the generic one takes it second.
    constructor(field1: Any, field2: Any, field3: MutableState<*>, type: Int) : this(field1, field3, field2, type)

    override fun invoke() {
        when (type) {
            0 -> {
                val transaction = (field2 as TransactionItem).transaction
                (field1 as PersonDetailViewModel).deleteTransaction(transaction.id)
                // The transaction id was already read above, so the state can be reset after the
                // delete is requested.
                val mutableSheet = field3 as MutableState<TransactionItem?>
                mutableSheet.value = null
            }
            1 -> {
                val mutableSheet = field3 as MutableState<Person?>
                // The state must hold a person here; if it is null, the !! throws before anything
                // is deleted.
                val person = mutableSheet.value!!
                (field1 as PersonViewModel).deletePerson(person.id)
                (field2 as MutableState<Boolean>).value = false
                // The state is reset last, after the dialog flag goes false, because the person
                // was already read at the top.
                mutableSheet.value = null
            }
            2 -> {
                (field1 as YekanBottomSheetManager).hide()
                (field3 as Function1<String, Unit>).invoke(
                    (field2 as TransactionItem).transaction.id
                )
            }
            3 -> {
                (field1 as YekanBottomSheetManager).hide()
                (field3 as MutableState<TransactionItem?>).value =
                    field2 as TransactionItem
            }
            else -> {
                // Works like a back press: an open flag is closed and the selection is cleared.
                // Only when the flag is already false does the fallback function run.
                val mutableDialog = field3 as MutableState<Boolean>
                if (mutableDialog.value) {
                    mutableDialog.value = false
                    (field1 as PersonViewModel).clearSelection()
                } else {
                    (field2 as Function0<Unit>).invoke()
                }
            }
        }
    }
}
