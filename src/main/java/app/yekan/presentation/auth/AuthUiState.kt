package app.yekan.presentation.auth

/**
 * UI state for the authentication screen
 */
data class AuthUiState(
    val phoneNumber: String = "",
    val countryCode: String = "+98", // Iran default
    val otp: String = "",
    val isLoading: Boolean = false,
    val isGoogleLoading: Boolean = false,
    val isOtpSent: Boolean = false,
    val isAuthenticated: Boolean = false,
    val phoneNumberError: String? = null,
    val otpError: String? = null,
    val otpMessage: String? = null, // Message for OTP operations
    val hasOtpError: Boolean = false, // Tracks if there's an OTP verification error
    val otpVerificationAttempted: Boolean = false, // Tracks if OTP verification was attempted
    val isVerificationSuccessful: Boolean = false, // Tracks successful verification
    val showSuccessAnimation: Boolean = false, // Tracks whether to show the success animation
    val resendTimeRemaining: Int = 0, // Seconds remaining before OTP can be resent
    val canResendOtp: Boolean = true // Whether the OTP can be resent
)
