/*
 * Shows a full-screen lock whose PIN field, unlock button and biometric prompt all share three
 * remembered states: the typed PIN, a loading flag and an error message. The keyboard's Done
 * action and the unlock button each get their own action object built from the same states, the
 * repository and the unlock callback. The biometric prompt gets a callback built from the same
 * error and loading states. The loading flag decides whether the unlock controls or a spinner
 * show, and a non-null error both marks the field and prints the message under it.
 */
package app.yekan.presentation.security

import androidx.activity.compose.BackHandler
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.yekan.R
import app.yekan.data.repository.BiometricPromptCallback
import app.yekan.data.repository.SecurityRepository
import app.yekan.presentation.categories.PinCodeHandler
import app.yekan.presentation.main.ReminderToggleAction
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.YekanSnackbarManager

/**
 * The lock: the PIN, checked by [securityRepository], then [onUnlocked]. With [useBiometric] the
 * biometric prompt opens over the PIN at once and again from its button; an error or cancel leaves
 * the PIN. The user of [settingsViewModel] is named under the title, the app's snackbars of
 * [snackbarManager] show over the lock, and system back calls [onBack].
 */
@Composable
fun AppLockScreen(
    onUnlocked: () -> Unit,
    modifier: Modifier,
    securityRepository: SecurityRepository,
    settingsViewModel: SettingsViewModel,
    snackbarManager: YekanSnackbarManager,
    useBiometric: Boolean,
    onBack: () -> Unit,
) {
    // Registered at the top of the composition, so system back goes to onBack for as long as the
    // lock is composed.
    BackHandler(onBack = onBack)
    val focusManager = LocalFocusManager.current
    // BiometricPrompt needs a FragmentActivity; the cast throws if the screen is hosted by any
    // other context.
    val activity = LocalContext.current as FragmentActivity
    val scope = rememberCoroutineScope()
    // Remembered so the typed PIN, the loading flag and the error survive recomposition; a null
    // error means no error is shown.
    val pin = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Rebuilt on each recomposition from the same states; only the keyboard's Done uses it, while
    // the button builds its own PinConfirmAction with the same arguments.
    val submit = PinKeyboardAction(focusManager, scope, pin, loading, securityRepository, onUnlocked, activity, error)
    val title = stringResource(R.string.app_lock_title)
    val usePin = stringResource(R.string.app_lock_pin_label)
    // Read on each recomposition; a null user leaves the name line out.
    val user = settingsViewModel.uiState.collectAsState().value.user
    // Each call builds a new BiometricPrompt. Its negative button carries the PIN label, so
    // dismissing the prompt leaves the user on the PIN field. The casts are unchecked because
    // PinCodeHandler takes MutableState<Any?>.
    val showPrompt = {
        @Suppress("UNCHECKED_CAST")
        val callback = BiometricPromptCallback(PinCodeHandler(error as MutableState<Any?>, loading as MutableState<Any?>, 5), onUnlocked, ReminderToggleAction(loading, false))
        BiometricPrompt(activity, callback).authenticate(BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(usePin).build())
    }
    // Keyed on useBiometric, so the prompt opens on first composition and each time the flag turns
    // true, but not on every recomposition.
    LaunchedEffect(useBiometric) { if (useBiometric) showPrompt() }
    Surface(modifier, color = MaterialTheme.colors.background) {
        Box {
            Column(
                Modifier.systemBarsPadding().padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Icon(Icons.Rounded.Lock, contentDescription = null, tint = MaterialTheme.colors.primary)
                Spacer(Modifier.height(16.dp))
                Text(title, style = MaterialTheme.typography.h6)
                // A missing or blank full name shows no line.
                user?.full_name?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.caption) }
                Spacer(Modifier.height(24.dp))
                // Each edit clears the error, so the red state drops as soon as the user types
                // again.
                OutlinedTextField(
                    value = pin.value,
                    onValueChange = { pin.value = it; error.value = null },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(usePin) },
                    isError = error.value != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = submit),
                    singleLine = true,
                )
                error.value?.let { Text(it, color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption) }
                Spacer(Modifier.height(24.dp))
                // While loading, the spinner takes the place of both the unlock and fingerprint
                // buttons, so neither can be tapped again until loading is cleared.
                if (loading.value) {
                    CircularProgressIndicator()
                } else {
                    Button(onClick = PinConfirmAction(focusManager, scope, pin, loading, securityRepository, onUnlocked, activity, error), modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.app_lock_unlock))
                    }
                    if (useBiometric) {
                        IconButton(onClick = showPrompt) { Icon(Icons.Rounded.Fingerprint, stringResource(R.string.settings_biometric)) }
                    }
                }
            }
            // Placed after the Column inside the Box, so snackbars draw over the lock content at
            // the bottom edge.
            GlobalYekanSnackbarHost(snackbarManager, Modifier.align(Alignment.BottomCenter))
        }
    }
}
