/*
 * Adapts BiometricPrompt's three outcomes to injected handlers, each called after the base
 * callback runs: an error passes its message as a String to onError, a rejected attempt calls
 * onFailure, and success calls onSuccess.
 */
package app.yekan.data.repository

import androidx.biometric.BiometricPrompt
import app.yekan.presentation.categories.PinCodeHandler
import app.yekan.presentation.main.ReminderToggleAction

class BiometricPromptCallback(
    val onError: PinCodeHandler,
    val onSuccess: () -> Unit,
    val onFailure: ReminderToggleAction
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        onError.invoke(errString.toString())
    }

    /**
     * Runs for a biometric that is not recognised; the prompt stays open, so this can fire several
     * times.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        onFailure.invoke()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        onSuccess.invoke()
    }
}
