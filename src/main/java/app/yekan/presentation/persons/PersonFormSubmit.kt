/*
 * Takes the six person form fields, creates a new person through the view model, then hides the
 * sheet. Every type value runs these same steps in this order.
 */
package app.yekan.presentation.persons

import app.yekan.ui.components.YekanBottomSheetManager

class PersonFormSubmit(
    val viewModel: PersonViewModel,
    val sheetManager: YekanBottomSheetManager,
    val type: Int
) : Function6<String, String?, String?, String?, String?, String?, Unit> {
    override fun invoke(
        fullName: String,
        mobile: String?,
        phone: String?,
        email: String?,
        address: String?,
        note: String?
    ) {
        when (type) {
            0 -> {
                viewModel.createPerson(
                    fullName,
                    mobile,
                    phone,
                    email,
                    address,
                    note
                )
                // The sheet hides only after createPerson is called, so the form values are handed
                // over before it goes away.
                sheetManager.hide()
            }
            else -> {
                viewModel.createPerson(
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
    }
}
