/*
 * Runs when contacts are requested. If READ_CONTACTS is already granted, it loads the device
 * contacts and opens the picker sheet at once. Otherwise it asks for the permission through the
 * launcher, and the launcher's result callback must then handle the granted case.
 */
package app.yekan.presentation.persons

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import app.yekan.ui.components.YekanBottomSheetManager

class ContactsPermissionCheck(
    val context: Context,
    val viewModel: PersonViewModel,
    val sheetManager: YekanBottomSheetManager,
    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    val contactsPermissionState: State<PersonUiState>
) : Function0<Unit> {
    override fun invoke() {
        // checkSelfPermission returns 0, which is PERMISSION_GRANTED, when the app holds the
        // permission.
        val granted = ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0
        if (granted) {
            viewModel.loadDeviceContacts()
            sheetManager.show(content = {
                ContactsPickerSheet(contactsPermissionState, viewModel, sheetManager)
            })
        } else {
            permissionLauncher.launch("android.permission.READ_CONTACTS")
        }
    }
}
