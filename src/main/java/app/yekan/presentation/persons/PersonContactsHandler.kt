/*
 * Handles two callbacks for the persons screen, chosen by type through two public constructors.
 * The first constructor, type 0, takes a permission request result: granted loads the device
 * contacts and opens the contacts picker, and refused shows an error snackbar. The second, type 1,
 * takes a chosen person, stores it in the shared person state and opens the person form sheet with
 * that same state, so the form can clear it.
 */
package app.yekan.presentation.persons

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.models.Person
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

/**
 * field4 holds the snackbar manager for type 0 and the person state for type 1, and each branch
 * casts it to match.
 */
class PersonContactsHandler private constructor(
    val type: Int,
    val sheetManager: YekanBottomSheetManager,
    val viewModel: PersonViewModel,
    val contactsPermissionState: State<PersonUiState>,
    val field4: Any
) : Function1<Any?, Unit> {
    constructor(
        viewModel: PersonViewModel,
        sheetManager: YekanBottomSheetManager,
        snackbarManager: YekanSnackbarManager,
        contactsPermissionState: State<PersonUiState>
    ) : this(0, sheetManager, viewModel, contactsPermissionState, snackbarManager)

    constructor(
        sheetManager: YekanBottomSheetManager,
        personState: MutableState<Person?>,
        viewModel: PersonViewModel,
        contactsPermissionState: State<PersonUiState>
    ) : this(1, sheetManager, viewModel, contactsPermissionState, personState)

    override fun invoke(result: Any?) {
        when (type) {
            // The result is cast to Boolean, so this branch expects the permission launcher's
            // granted flag.
            0 -> if (result as Boolean) {
                viewModel.loadDeviceContacts()
                sheetManager.show(content = {
                    ContactsPickerSheet(
                        contactsPermissionState,
                        viewModel,
                        sheetManager
                    )
                })
            } else {
                (field4 as YekanSnackbarManager).showError(
                    "Contact permission required to import contacts"
                )
            }
            else -> {
                val person = result as Person
                (field4 as MutableState<Person?>).value = person
                sheetManager.show(content = {
                    PersonFormSheet(
                        person,
                        sheetManager,
                        viewModel,
                        contactsPermissionState,
                        field4 as MutableState<Person?>
                    )
                })
            }
        }
    }
}
