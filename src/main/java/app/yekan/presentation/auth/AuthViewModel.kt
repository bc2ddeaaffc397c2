/*
 * Drives the phone-OTP and Google sign-in screens. User edits go into one AuthUiState flow, and
 * requests go through AuthRepository. Results come back as state updates plus navigation or
 * snackbar events on a separate flow. Sending an OTP can first check locally stored sessions, and
 * a successful send starts a 60-second resend countdown. A background loop restarts the SMS
 * retriever every four minutes and routes a received code through autoSubmitOtpCoroutine into
 * submitOtp, the same path manual entry uses. Every request failure is turned into a user-facing
 * message by walking the exception's cause chain.
 */
package app.yekan.presentation.auth

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.models.LocalUserSessionAlreadyExistsException
import app.yekan.data.models.LocalUserSessionLimitException
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.AuthRepository
import app.yekan.services.SmsOtpRetrieverBroadcastReceiver
import app.yekan.utils.AppSignatureHelper
import app.yekan.utils.toEnglishDigits
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.inject.Inject
import javax.net.ssl.SSLException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    application: Application,
    private val authRepository: AuthRepository,
    private val userPreferences: UserPreferences,
) : AndroidViewModel(application) {

    private val context: Application = getApplication()

    /**
     * Other code in the module can write this state directly; the UI only sees the read-only
     * uiState view.
     */
    @JvmField internal val _uiState = MutableStateFlow(
        AuthUiState(
            phoneNumber = "",
            countryCode = "+98", // Set Iran's country code as default
        ),
    )
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /**
     * Holds the latest event until clearNavigationEvent resets it to null. A StateFlow does not
     * re-emit a value equal to the current one, so a repeated event reaches collectors only after
     * a reset.
     */
    private val _navigationEvent = MutableStateFlow<AuthNavigationEvent?>(null)
    val navigationEvent: StateFlow<AuthNavigationEvent?> = _navigationEvent.asStateFlow()

    /**
     * Kept so a new send or goBackToPhoneInput can cancel a running countdown before another one
     * writes resendTimeRemaining.
     */
    private var resendTimerJob: Job? = null

    private var smsRetrieverJob: Job? = null
    private var retrieverStarted = false
    @JvmField var isOtpListenerSet = false

    init {
        // Log app signatures
        Log.d(TAG, "App Signatures: ${AppSignatureHelper(getApplication()).getAppSignatures()}")

        // The retriever starts as soon as the view model is built, before any OTP is requested, so
        // a code arriving right after sending can already be caught.
        startContinuousSmsRetriever()
    }

    private fun startContinuousSmsRetriever() {
        // Cancelling first guarantees only one restart loop runs.
        smsRetrieverJob?.cancel()
        smsRetrieverJob = viewModelScope.launch {
            // The loop ends only when the job is cancelled; delay is the cancellation point.
            while (true) {
                try {
                    Log.d(TAG, "\uD83D\uDD04 Starting SMS Retriever...")
                    // Only exceptions thrown synchronously reach the catch below; failures
                    // reported later by the task go to the failure listener. The success listener
                    // installs a static callback on the receiver, which onCleared removes again.
                    SmsRetriever.getClient(context)
                        .startSmsRetriever()
                        .addOnSuccessListener {
                            // Auto-fill and submit the OTP once the receiver delivers it
                            SmsOtpRetrieverBroadcastReceiver.otpListener = { otp -> autoSubmitOtpCoroutine(otp) }
                        }
                        .addOnFailureListener { e ->
                            Log.e(TAG, "SmsRetriever failed", e)
                        }
                } catch (e: Exception) {
                    Log.e(TAG, "\u274C Error starting SMS retriever", e)
                }
                Log.d(TAG, "\u23F0 SMS Retriever will restart in 4 minutes")
                // 4 × 60 × 1000 = 240,000 ms between restarts.
                delay(4 * 60 * 1000L) // Restart every 4 minutes
            }
        }
    }

    /**
     * All writes here copy the passed-in state snapshot, not the current value. Any field edited
     * while the request runs is lost when the result is written.
     */
    fun sendOtpCoroutine(
        state: AuthUiState,
        checkIfSignedIn: Boolean,
        fullPhoneNumber: String,
    ) = viewModelScope.launch {

        // Show loading state
        _uiState.value = state.copy(isLoading = true)

        // Check if phone number is already signed in
        if (checkIfSignedIn) {
            // The local check can stop the flow before any network call, showing the error under
            // the phone field instead of a snackbar.
            val isAlreadySignedIn = isPhoneAlreadySignedIn(fullPhoneNumber, state.countryCode)
            if (isAlreadySignedIn) {
                _uiState.value = state.copy(
                    isLoading = false,
                    phoneNumberError = context.getString(R.string.yekan_account_already_exists),
                )
                return@launch
            }
        }

        authRepository.requestOtp(fullPhoneNumber)
            .onSuccess { response ->
                _uiState.value = state.copy(
                    isLoading = false,
                    isOtpSent = true,
                    otpMessage = response.message,
                )

                // Navigate to OTP verification screen
                _navigationEvent.value = AuthNavigationEvent.NavigateToOtpVerification
                // Start resend timer (60 seconds)
                resendTimerJob?.cancel()
                // The countdown sets 60 and waits one second, then counts 59 down to 0 with a
                // one-second pause after each value except 0. That makes about 60 seconds in total
                // before canResendOtp becomes true.
                resendTimerJob = viewModelScope.launch {
                    _uiState.value = _uiState.value.copy(
                        resendTimeRemaining = 60,
                        canResendOtp = false,
                    )

                    // Wait for 1 second before starting countdown
                    delay(1000)

                    // Start countdown
                    for (i in 59 downTo 0) {
                        _uiState.value = _uiState.value.copy(resendTimeRemaining = i)
                        if (i > 0) {
                            delay(1000) // 1 second intervals
                        }
                    }

                    // Timer finished - user can now change phone number
                    _uiState.value = _uiState.value.copy(
                        resendTimeRemaining = 0,
                        canResendOtp = true,
                    )
                    Log.d(TAG, "\u23F0 Timer finished - user can now change phone number")
                }
            }.onFailure { error ->
                val errorMessage = toUserErrorMessage(
                    error,
                    R.string.yekan_failed_to_send_otp,
                )
                // Failures never set a field error. The phone error is cleared and the message
                // goes to a snackbar event instead.
                _uiState.value = state.copy(isLoading = false, phoneNumberError = null)
                _navigationEvent.value = AuthNavigationEvent.ShowErrorSnackbar(errorMessage)
            }
    }

    fun autoSubmitOtpCoroutine(otpCode: String?) = viewModelScope.launch {
        // A null code also fails this check, because null?.length is null, which is not 5.
        if (otpCode?.length != 5) {
            Log.d(TAG, "\u26A0\uFE0F OTP is null or invalid length")
            return@launch
        }
        Log.d(TAG, "\u2705 Auto-filling OTP")
        _uiState.value = _uiState.value.copy(otp = otpCode, otpError = null, hasOtpError = false)

        // Small delay before submitting
        delay(300)

        // submitOtp reads the otp from current state rather than otpCode, so an edit made during
        // the 300 ms delay is what gets verified.
        Log.d(TAG, "\uD83D\uDE80 Auto-submitting OTP")
        submitOtp()
    }

    fun googleAuthCoroutine(idToken: String, phoneNumber: String, isSignUp: Boolean) = viewModelScope.launch {

        _uiState.value = _uiState.value.copy(isGoogleLoading = true)

        authRepository.authenticateWithGoogle(idToken, phoneNumber, isSignUp)
            .onSuccess { response ->
                _uiState.value = _uiState.value.copy(isGoogleLoading = false, isAuthenticated = true)
                // New users go straight to the main screen; existing users go to sync progress
                // first.
                if (response.is_new_user) {
                    _navigationEvent.value = AuthNavigationEvent.NavigateToMain
                } else {
                    _navigationEvent.value = AuthNavigationEvent.NavigateToSyncProgress
                }
            }.onFailure { error ->

                _uiState.value = _uiState.value.copy(isGoogleLoading = false)

                val errorMessage = toUserErrorMessage(
                    error,
                    R.string.yekan_auth_failed,
                )
                _navigationEvent.value = AuthNavigationEvent.ShowErrorSnackbar(errorMessage)
            }
    }

    /**
     * Codes must be exactly five characters, which matches the auto-fill check. The number sent is
     * the raw country code plus the stripped local number, for example "+98" and "09121234567"
     * give "+989121234567".
     */
    fun submitOtp() {
        val currentState = _uiState.value
        if (currentState.otp.length != 5) {
            _uiState.value = currentState.copy(
                otpError = context.getString(R.string.yekan_please_enter_valid_otp),
                hasOtpError = true,
                otpVerificationAttempted = true,
            )
            return
        }
        val cleanedPhone = stripLeadingZeros(currentState.phoneNumber)
        val fullPhoneNumber = buildString {
            append(currentState.countryCode)
            append(cleanedPhone)
        }
        // The loading write and the success write both copy currentState, the snapshot taken
        // before launch.
        viewModelScope.launch {
            // Uses the snapshot captured before launch, so edits made while verification runs are
            // overwritten by this write and the success write.
            _uiState.value = currentState.copy(
                isLoading = true,
                otpVerificationAttempted = true,
            )
            authRepository.verifyOtp(
                fullPhoneNumber,
                currentState.otp,
            ).onSuccess { response ->
                _uiState.value = currentState.copy(
                    isLoading = true,
                    isAuthenticated = true,
                    otpError = null,
                    hasOtpError = false,
                    isVerificationSuccessful = true,
                )
                // Navigate based on whether user is new or existing
                if (response.is_new_user) {
                    _navigationEvent.value = AuthNavigationEvent.NavigateToMain
                } else {
                    _navigationEvent.value = AuthNavigationEvent.NavigateToSyncProgress
                }
            }.onFailure { error ->
                val errorMessage = toUserErrorMessage(
                    error,
                    R.string.yekan_otp_verification_failed,
                )
                // The snackbar is posted first, and the loading and OTP fields are reset 500 ms
                // later. The code field ends empty so a new code can be typed.
                _navigationEvent.value = AuthNavigationEvent.ShowErrorSnackbar(errorMessage)
                delay(500)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    hasOtpError = true,
                )
                _uiState.value = _uiState.value.copy(otp = "", hasOtpError = false)
            }
        }
    }

    fun clearNavigationEvent() {
        _navigationEvent.value = null
    }

    /**
     * Field errors are cleared on every edit so a stale message does not stay under changed input.
     */
    fun onPhoneNumberChanged(phoneNumber: String) {
        // A Persian keyboard types ۰-۹: the server knows the number in ASCII digits.
        _uiState.value = _uiState.value.copy(phoneNumber = phoneNumber.toEnglishDigits(), phoneNumberError = null)
    }

    fun onCountryCodeChanged(countryCode: String) {
        _uiState.value = _uiState.value.copy(countryCode = countryCode)
    }

    fun onOtpChanged(otp: String) {
        _uiState.value = _uiState.value.copy(otp = otp.toEnglishDigits(), otpError = null, hasOtpError = false)
    }

    /**
     * Only the timer is stopped. resendTimeRemaining keeps whatever value it had when cancelled.
     */
    fun goBackToPhoneInput() {
        resendTimerJob?.cancel()
        _uiState.value = _uiState.value.copy(isOtpSent = false, otp = "", otpError = null, hasOtpError = false)
    }

    fun createOrLoginAccountBySendingOtp() = loginAccountBySendingOtp()

    // Stored sessions are checked first, so a phone that is already signed in is not added twice.
    fun loginAccountBySendingOtp() {
        ResendOtpAction(this, true).invoke()
    }

    /**
     * Both Google entry points send an empty phone number; only the sign-up flag differs.
     */
    fun createOrLoginAccountByGoogleIdToken(idToken: String) = googleAuthCoroutine(idToken, "", true)

    fun loginAccountByGoogleIdToken(idToken: String) = googleAuthCoroutine(idToken, "", false)

    fun showGoogleCredentialError(message: String) {
        _navigationEvent.value = AuthNavigationEvent.ShowErrorSnackbar(message)
    }

    fun navigateToDeveloperMode() {
        _navigationEvent.value = AuthNavigationEvent.NavigateToDeveloper
    }

    // Removes leading zeros from a local phone number such as "0912..."
    fun stripLeadingZeros(value: String): String {
        // Only a zero followed by a digit triggers stripping, and then every leading zero goes:
        // "0912" gives "912" and "00912" gives "912". "0" alone and "0+98" are returned unchanged.
        if (value.startsWith("0") && value.length > 1 && value[1].isDigit()) {
            return value.trimStart('0')
        }
        return value
    }

    // Stop SMS Retriever when ViewModel is cleared
    override fun onCleared() {
        // The receiver's listener is static and outlives this instance. Clearing it stops a late
        // SMS from calling autoSubmitOtpCoroutine on a cleared view model.
        super.onCleared()
        // Stop SMS Retriever
        smsRetrieverJob?.cancel()
        Log.d(TAG, "\uD83D\uDED1 Stopped continuous SMS retriever")
        resendTimerJob?.cancel()

        // Clear OTP listener when ViewModel is cleared
        SmsOtpRetrieverBroadcastReceiver.otpListener = null
        Log.d("SmsRetrieverReceiver", "\uD83D\uDDD1\uFE0F OTP Listener cleared")
        Log.d("AuthViewModel", "\uD83D\uDDD1\uFE0F OTP Listener cleared")
    }

    private fun toUserErrorMessage(error: Throwable, fallbackMessageRes: Int): String {
        Log.e(TAG, "Authentication request failed", error)
        // The list starts with error itself and follows cause links, so a wrapped exception is
        // found at any depth.
        val causes = generateSequence(error) { it.cause }.toList()

        // Session errors are checked before network errors. SSLException and
        // SocketTimeoutException are both IOExceptions, so they must be tested before the generic
        // IOException case to get their specific messages. For example, an IOException wrapping an
        // SSLException yields the secure-connection text.
        if (causes.any { it is LocalUserSessionLimitException }) {
            // 3 is passed as the format argument of the session-limit string.
            return context.getString(R.string.auth_session_limit, 3)
        }
        if (causes.any { it is LocalUserSessionAlreadyExistsException }) {
            return context.getString(R.string.yekan_account_already_exists)
        }
        if (causes.any { it is SSLException }) {
            return context.getString(R.string.auth_secure_connection_failed)
        }
        if (causes.any { it is SocketTimeoutException }) {
            return context.getString(R.string.auth_timeout)
        }
        if (causes.any { it is UnknownHostException || it is ConnectException || it is NoRouteToHostException }) {
            return context.getString(R.string.auth_connection_failed)
        }
        if (causes.any { it is IOException }) {
            return context.getString(R.string.auth_connection_failed)
        }

        // Only show short single-line messages that do not look like technical errors
        val readableMessage = error.message?.trim()?.takeIf { message ->
            if (message.isBlank() || message.length > 180 || message.contains('\n')) {
                false
            } else {
                // Only the top-level message is tested, never the causes'. "Invalid code" would be
                // shown as it is, while "javax.net.ssl error" matches "javax." and falls back to
                // the resource string.
                val lowercaseMessage = message.lowercase(Locale.ROOT)
                listOf(
                    "ssl=",
                    "boringssl",
                    "openssl",
                    "tlsv1_",
                    "exception",
                    "java.",
                    "javax.",
                    "stack trace",
                    "read error:",
                    "failed to connect",
                ).none { lowercaseMessage.contains(it) }
            }
        }
        if (readableMessage != null) {
            return readableMessage
        }
        return context.getString(fallbackMessageRes)
    }

    /**
     * Reads one snapshot of stored sessions through first(). Each stored phone is normalised with
     * the country code currently typed, not the one it was saved with.
     */
    private suspend fun isPhoneAlreadySignedIn(
        phoneNumber: String,
        countryCode: String,
    ): Boolean {
        val fullPhoneNumber = buildFullPhone(phoneNumber, countryCode)
        // Input with no digits at all never counts as signed in.
        if (fullPhoneNumber.isBlank()) return false

        return userPreferences.localUserSessions
            .first()
            .any { session ->
                buildFullPhone(session.user.phone.orEmpty(), countryCode) == fullPhoneNumber
            }
    }

    private fun buildFullPhone(phoneNumber: String, countryCode: String): String {
        // Both numbers drop non-digits and a leading "00". A local number starting with 0 then
        // gets the code in place of its zeros: "09121234567" with "+98" gives "989121234567".
        // "+989121234567" already gives the same string, because it does not start with 0 and is
        // returned as its digits. With a blank code, the digits are returned unchanged.
        val digitsOnlyPhone = phoneNumber.filter { it.isDigit() }.removePrefix("00")
        val digitsOnlyCode = countryCode.filter { it.isDigit() }.removePrefix("00")

        if (!digitsOnlyPhone.startsWith("0") || digitsOnlyCode.isBlank()) {
            return digitsOnlyPhone
        }

        return digitsOnlyCode + digitsOnlyPhone.trimStart('0')
    }

    companion object {
        private const val TAG = "AuthViewModel"
    }
}
