/*
 * Renders the code-entry step purely from AuthUiState: a prompt, the digit field, an error line, a
 * verify button and a button back to the phone step. Nothing is stored here. Every edit and action
 * goes out through the callbacks, so the code, the loading flag, the errors and the resend
 * countdown all live in the state passed in.
 */
package app.yekan.presentation.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * The code step. The number can be changed once the resend countdown has run out; the code the
 * SMS Retriever reads arrives through the view model and fills the field.
 */
@Composable
fun OtpVerificationScreen(
    uiState: AuthUiState,
    onOtpChange: (String) -> Unit,
    onSubmitOtp: () -> Unit,
    onBackToPhoneInput: () -> Unit,
    modifier: Modifier,
) {
    // The column's children are spaced 16dp apart inside 24dp of padding.
    Column(modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // A message carried in the state, when present, replaces the default prompt.
        Text(uiState.otpMessage ?: stringResource(R.string.auth_enter_code), style = MaterialTheme.typography.h6)
        // The field's red outline follows hasOtpError, which is separate from the otpError text
        // shown below it.
        OtpInputSection(uiState.otp, onOtpChange, onSubmitOtp, uiState.hasOtpError, Modifier.fillMaxWidth())
        uiState.otpError?.let { Text(it, color = MaterialTheme.colors.error) }
        // Only loading disables the button, so an empty or short code is still submitted from
        // here.
        Button(onClick = onSubmitOtp, enabled = !uiState.isLoading, modifier = Modifier.fillMaxWidth()) {
            // While loading, the spinner replaces the label inside the button.
            if (uiState.isLoading) CircularProgressIndicator() else Text(stringResource(R.string.auth_verify))
        }
        // Until canResendOtp turns true, the button is disabled and shows resendTimeRemaining
        // through the auth_resend_in format string.
        TextButton(onClick = onBackToPhoneInput, enabled = uiState.canResendOtp) {
            Text(
                if (uiState.canResendOtp) stringResource(R.string.auth_change_number)
                else stringResource(R.string.auth_resend_in, uiState.resendTimeRemaining),
            )
        }
    }
}

/** The five-digit code field; the keyboard's done key submits. */
@Composable
fun OtpInputSection(otp: String, onOtpChange: (String) -> Unit, onComplete: () -> Unit, isError: Boolean, modifier: Modifier) {
    // Non-digits are dropped and the result is cut to five characters before it reaches
    // onOtpChange. For example, pasting "12-34 567" gives "1234567", which becomes "12345". The
    // NumberPassword keyboard type masks what is typed.
    OutlinedTextField(
        value = otp,
        onValueChange = { value -> onOtpChange(value.filter { it.isDigit() }.take(5)) },
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onComplete() }),
        modifier = modifier,
    )
}
