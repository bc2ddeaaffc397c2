/*
 * Saves form edits for the captured person, keeping its id, then hides the sheet. Unlike the
 * update that also takes a form state, it clears no shared state.
 */
package app.yekan.presentation.persons

import app.yekan.data.models.Person
import app.yekan.ui.components.YekanBottomSheetManager

class PersonUpdateSubmit(
    val viewModel: PersonViewModel,
    val person: Person,
    val sheetManager: YekanBottomSheetManager
) : Function6<String, String?, String?, String?, String?, String?, Unit> {
    override fun invoke(
        fullName: String,
        mobile: String?,
        phone: String?,
        email: String?,
        address: String?,
        note: String?
    ) {
        // The id comes from the person given at construction, not from the form fields.
        viewModel.updatePerson(
            person.id,
            fullName,
            mobile,
            phone,
            email,
            address,
            note
        )
        sheetManager.hide()
    }
}
