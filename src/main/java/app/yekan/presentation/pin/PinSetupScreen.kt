package app.yekan.presentation.pin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.components.TopBarScaffold

/** Sets or changes the app lock's PIN: the PIN twice, then [onPinSet] with it once both agree. */
@Composable
fun PinSetupScreen(onBack: () -> Unit, onPinSet: (String) -> Unit, hasExistingPin: Boolean) {
    // System back closes this screen, as its arrow does, instead of leaving the app.
    BackHandler(onBack = onBack)
    PinSetupContent(onBack, onPinSet, hasExistingPin)
}

/** The PIN setup's page: its title and back arrow, the PIN and its confirmation, and the save. */
@Composable
fun PinSetupContent(onBack: () -> Unit, onPinSet: (String) -> Unit, hasExistingPin: Boolean) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val pin = remember { mutableStateOf("") }
    val confirmPin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val submit = PinSubmitAction(focusManager, pin, confirmPin, error, onPinSet, context)
    TopBarScaffold(
        title = { Text(stringResource(if (hasExistingPin) R.string.pin_change_title else R.string.pin_setup_title)) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.action_back)) } },
    ) { padding ->
        Column(Modifier.padding(padding).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            PinField(pin, error, stringResource(R.string.app_lock_pin_label), ImeAction.Next, KeyboardActions())
            PinField(confirmPin, error, stringResource(R.string.pin_confirm_label), ImeAction.Done, KeyboardActions(onDone = ClearFocusOnKeyboardAction(focusManager)))
            if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
            Button(onClick = submit, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.save)) }
        }
    }
}

@Composable
private fun PinField(value: MutableState<String>, error: MutableState<String>, label: String, imeAction: ImeAction, actions: KeyboardActions) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it; error.value = "" },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = error.value.isNotEmpty(),
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = imeAction),
        keyboardActions = actions,
        singleLine = true,
    )
}
