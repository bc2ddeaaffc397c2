/*
 * Renders the first sign-in step. It shows a header that a long press turns into the
 * developer-screen entry, country-code and phone fields, the phone error, a send-code button and
 * the Google button. Every value comes from AuthUiState and every edit or action goes back through
 * the callbacks. The phone flow's isLoading disables both the send button and the Google button.
 */
package app.yekan.presentation.auth

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.yekan.R

/** The sign-in step: the phone number to send the code to, or Google. */
@Composable
fun PhoneInputScreen(
    uiState: AuthUiState,
    onPhoneNumberChange: (String) -> Unit,
    onCountryChange: (String) -> Unit,
    onSendOtp: () -> Unit,
    onGoogleSignInClick: (String, String?) -> Unit,
    onSocialAuthError: (String) -> Unit,
    onNavigateToDeveloper: () -> Unit,
    modifier: Modifier,
) {
    // Captured here so the send button can hand it to ClearFocusAction together with onSendOtp.
    val focusManager = LocalFocusManager.current
    Column(modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // A long press on the header opens the developer screen.
        PhoneInputHeader(Modifier.developerEntry(onNavigateToDeveloper))
        // The country code has a fixed 96dp width, and the number field takes the rest of the row
        // through its weight.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The country code field has no label and no error state, and its raw text goes to
            // onCountryChange unfiltered.
            OutlinedTextField(
                value = uiState.countryCode,
                onValueChange = onCountryChange,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.width(96.dp),
            )
            // The field is marked as an error whenever the state carries a phone-number message;
            // the text of that message is shown below the row.
            OutlinedTextField(
                value = uiState.phoneNumber,
                onValueChange = onPhoneNumberChange,
                label = { Text(stringResource(R.string.phone)) },
                isError = uiState.phoneNumberError != null,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.weight(1f),
            )
        }
        // The error text appears only while phoneNumberError is non-null.
        uiState.phoneNumberError?.let { Text(it, color = MaterialTheme.colors.error) }
        // A click goes through ClearFocusAction with the focus manager and onSendOtp. While
        // loading, the button shows a spinner and ignores clicks.
        Button(onClick = { ClearFocusAction(focusManager, onSendOtp, 0).invoke() }, enabled = !uiState.isLoading, modifier = Modifier.fillMaxWidth()) {
            if (uiState.isLoading) CircularProgressIndicator() else Text(stringResource(R.string.auth_send_code))
        }
        // Google stays usable unless the phone flow is loading, and isGoogleLoading gives the
        // button its own busy state. The token and picture URL go straight to onGoogleSignInClick,
        // and failures go to onSocialAuthError.
        GoogleSignInButton(!uiState.isLoading, uiState.isGoogleLoading, onGoogleSignInClick, onSocialAuthError, Modifier)
    }
}

/**
 * Shows the title and the note that a phone number is required. The caller's modifier carries the
 * developer long press onto this whole column.
 */
@Composable
fun PhoneInputHeader(modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.auth_sign_in_title), style = MaterialTheme.typography.h5)
        Text(stringResource(R.string.auth_phone_required), style = MaterialTheme.typography.body2)
    }
}

/**
 * onClick is empty, so a short tap on the header does nothing and only a long press calls
 * onLongClick.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.developerEntry(onLongClick: () -> Unit) = combinedClickable(onLongClick = onLongClick, onClick = {})
