/*
 * Shows a dialog where the user's username and full name are edited in local text state and handed
 * to onSave trimmed. The fields are seeded from the User once per user id. The network monitor's
 * connected flow gates the save button together with isSaving, and the caller's errorState becomes
 * at most one line of error text under the fields.
 */
package app.yekan.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.yekan.R
import app.yekan.data.models.User
import app.yekan.ui.components.BottomSheetErrorState
import app.yekan.utils.NetworkMonitor

/**
 * Edits the signed-in user's username and full name; [onSave] gets (username, fullName). Saving
 * waits while offline, and [errorState] shows what the last save answered.
 */
@Composable
fun EditProfileDialog(
    user: User,
    networkMonitor: NetworkMonitor,
    onDismiss: () -> Unit,
    onSave: (String, String) -> Unit,
    isSaving: Boolean,
    errorState: BottomSheetErrorState,
) {
    // Collected as Compose state, so a change in connectivity recomposes the dialog and enables or
    // disables the save button while it stays open.
    val connected by networkMonitor.connected.collectAsState()
    // Keyed on user.id, so the typed text survives recomposition and only resets to the stored
    // value when a different user is passed; a null username starts the field empty.
    var username by remember(user.id) { mutableStateOf(user.username.orEmpty()) }
    // When full_name is null the field falls back to name, then to an empty string.
    var fullName by remember(user.id) { mutableStateOf(user.full_name ?: user.name.orEmpty()) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.profile_edit_title), style = MaterialTheme.typography.h6)
                OutlinedTextField(username, { username = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_username)) }, singleLine = true)
                OutlinedTextField(fullName, { fullName = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_full_name)) }, singleLine = true)
                // None gives null, so no error line is drawn; NoInternet uses a fixed string
                // resource, and the other two cases show the message they carry.
                val error = when (errorState) {
                    BottomSheetErrorState.None -> null
                    BottomSheetErrorState.NoInternet -> stringResource(R.string.network_error)
                    is BottomSheetErrorState.NetworkError -> errorState.message
                    is BottomSheetErrorState.CustomError -> errorState.message
                }
                error?.let { Text(it, color = MaterialTheme.colors.error) }
                // Saving needs a connection, no save in flight and a username with at least one
                // non-blank character; the full name may be empty. Trimming happens only when the
                // values are sent, so the fields keep exactly what was typed.
                Button(
                    onClick = { onSave(username.trim(), fullName.trim()) },
                    enabled = connected && !isSaving && username.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // While saving, the spinner replaces the label, and the button is disabled by
                    // isSaving, so further taps send nothing.
                    if (isSaving) CircularProgressIndicator() else Text(stringResource(R.string.save))
                }
            }
        }
    }
}
