/*
 * Saves form edits for the captured person, by its id, through the view model, then clears the
 * shared form state and hides the sheet.
 */
package app.yekan.presentation.persons

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Person
import app.yekan.ui.components.YekanBottomSheetManager

class PersonUpdateAndClose(
    val viewModel: PersonViewModel,
    val person: Person,
    val sheetManager: YekanBottomSheetManager,
    val formState: MutableState<Person?>
) : Function6<String, String?, String?, String?, String?, String?, Unit> {
    override fun invoke(
        fullName: String,
        mobile: String?,
        phone: String?,
        email: String?,
        address: String?,
        note: String?
    ) {
        viewModel.updatePerson(
            person.id,
            fullName,
            mobile,
            phone,
            email,
            address,
            note
        )
        // The state is cleared before hiding, so no person is left held when the form next opens.
        formState.value = null
        sheetManager.hide()
    }
}
