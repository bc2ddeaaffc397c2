/*
 * Lets the user manage the bank SMS senders tied to phoneNumber and try the SMS parser by hand.
 * The permission-request result and each resume re-check of RECEIVE_SMS both feed
 * setSmsSyncEnabled, while the switch and the sender list read uiState.hasPermission. Adding goes
 * through AssignSmsServiceAction with the typed sender, and removal calls the view model directly.
 * TestSmsParserContent keeps its own local state and a separate TestSmsParserViewModel.
 */
package app.yekan.presentation.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.yekan.R
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.rememberYekanSnackbarManager

/**
 * The bank SMS senders linked to the wallet [phoneNumber] names: add or remove a sender, and turn
 * SMS reading on (it asks for the RECEIVE_SMS permission) or off; a typed message tries the SMS parser.
 */
@Composable
fun SmsServicesManagementScreen(
    phoneNumber: String,
    onBackClick: () -> Unit,
    modifier: Modifier?,
    viewModel: SmsServicesViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val senderText = remember { mutableStateOf("") }
    val snackbarManager = rememberYekanSnackbarManager()
    // The granted flag from the system dialog is passed straight on, so a denial sends false just
    // as a grant sends true.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.setSmsSyncEnabled(phoneNumber, granted)
    }
    // Read again each time the screen comes back, so a grant or revocation in the system settings shows.
    LifecycleResumeEffect(phoneNumber) {
        // Compares the current grant with PERMISSION_GRANTED; any other result counts as not
        // granted and is passed on as false.
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
        viewModel.setSmsSyncEnabled(phoneNumber, granted)
        onPauseOrDispose {}
    }
    // Resolved during composition because stringResource cannot be called from the click handler
    // where AssignSmsServiceAction runs.
    val added = stringResource(R.string.sms_services)

    // A null modifier falls back to the plain Modifier; the column scrolls because the sender list
    // and the parser section can outgrow the screen.
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.sms_services), modifier = Modifier.weight(1f))
            // Switching on only starts the permission request, and the result arrives through the
            // launcher; switching off sends false at once without touching the system grant, and
            // the next resume passes the real grant again.
            Switch(
                checked = uiState.hasPermission,
                onCheckedChange = { on ->
                    if (on) permissionLauncher.launch(Manifest.permission.RECEIVE_SMS)
                    else viewModel.setSmsSyncEnabled(phoneNumber, false)
                },
            )
        }
        // Senders and the add row are composed only while hasPermission is true; otherwise just
        // the hint shows.
        if (!uiState.hasPermission) {
            Text(stringResource(R.string.sms_disabled_hint))
        } else {
            uiState.smsServices.forEach { service ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(service.senderId, modifier = Modifier.weight(1f))
                    // The trailing callback is empty, so after removal the screen changes only
                    // through uiState.
                    IconButton(onClick = { viewModel.removeService(service.senderId, phoneNumber) {} }) {
                        Icon(Icons.Rounded.Delete, contentDescription = stringResource(R.string.remove))
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = senderText.value,
                    onValueChange = { senderText.value = it },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    enabled = !uiState.isSaving,
                )
                // Enabled only for non-blank text while no save runs, matching the text field,
                // which is also locked during isSaving.
                TextButton(
                    onClick = AssignSmsServiceAction(viewModel, phoneNumber, senderText, snackbarManager, added),
                    enabled = senderText.value.isNotBlank() && !uiState.isSaving,
                ) { Text(stringResource(R.string.add)) }
            }
        }
        uiState.error?.let { Text(it) }
        // TestSmsParserContent has no layout of its own, so its field, button and result become
        // items of this column.
        TestSmsParserContent()
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.confirm)) }
    }
    // Emitted after the column and outside its scroll, hosting the snackbars that snackbarManager
    // shows.
    GlobalYekanSnackbarHost(snackbarManager)
}

/** Reads a typed bank SMS with the app's parser and shows what it found. */
@Composable
fun TestSmsParserContent(viewModel: TestSmsParserViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val smsInput = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val parsedResult = remember { mutableStateOf("") }
    OutlinedTextField(
        value = smsInput.value,
        onValueChange = { smsInput.value = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.placeholder_sms)) },
    )
    // The action gets the state holders themselves, and the button stays disabled while isLoading
    // is true.
    TextButton(onClick = ParseSmsAction(viewModel, context, smsInput, isLoading, parsedResult), enabled = !isLoading.value) {
        Text(stringResource(R.string.check))
    }
    if (parsedResult.value.isNotEmpty()) Text(parsedResult.value)
}
