package app.yekan.presentation.auth

/**
 * Navigation events from Auth screens.
 */
sealed class AuthNavigationEvent {
  /**
   * Navigate to OTP verification screen.
   */
  object NavigateToOtpVerification : AuthNavigationEvent()

  /**
   * Navigate to sync progress screen.
   */
  object NavigateToSyncProgress : AuthNavigationEvent()

  /**
   * Navigate to developer screen.
   */
  object NavigateToDeveloper : AuthNavigationEvent()

  /**
   * Navigate to main screen.
   */
  object NavigateToMain : AuthNavigationEvent()

  /**
   * Show an error snackbar.
   */
  data class ShowErrorSnackbar(
    /**
     * The error message to display.
     */
    public val message: String,
  ) : AuthNavigationEvent()
}
