/*
 * Resend-OTP handler for AuthViewModel. It reads the current AuthUiState from _uiState and takes
 * one of three paths. With a blank phone number, it writes a copy whose error is the
 * phone-required string. While resending is not allowed, it only logs the remaining seconds.
 * Otherwise it builds the full number from the country code and the normalized phone and starts
 * sendOtpCoroutine.
 */
package app.yekan.presentation.auth;

import android.util.Log;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResendOtpAction implements Function0 {
  public final AuthViewModel viewModel;

  /**
   * Forwarded to sendOtpCoroutine; it does not skip the cooldown check in invoke.
   */
  public final boolean $forceResend;

  public ResendOtpAction(final AuthViewModel viewModel, final boolean $forceResend) {
    this.viewModel = viewModel;
    this.$forceResend = $forceResend;
  }

  @Override
  public Object invoke() {
    AuthViewModel viewModel = this.viewModel;
    MutableStateFlow uiStateFlow = viewModel._uiState;
    AuthUiState state = (AuthUiState) uiStateFlow.getValue();
    // A number of only whitespace counts as blank, so no OTP request is made for it.
    if (StringsKt.isBlank(state.getPhoneNumber())) {
      // Only the error message changes in the copied state
      uiStateFlow.setValue(state.copy(state.getPhoneNumber(), state.getCountryCode(), state.getOtp(), state.isLoading(),
          state.isGoogleLoading(), state.isOtpSent(), state.isAuthenticated(),
          viewModel.getApplication().getString(app.yekan.R.string.auth_phone_required), state.getOtpError(), state.getOtpMessage(),
          state.getHasOtpError(), state.getOtpVerificationAttempted(), state.isVerificationSuccessful(),
          state.getShowSuccessAnimation(), state.getResendTimeRemaining(), state.getCanResendOtp()));
    } else if (!state.getCanResendOtp()) {
      // State is left unchanged on this path, so the UI keeps its current countdown.
      Log.d("AuthViewModel", "\u23f0 Resend cooldown active: " + state.getResendTimeRemaining() + "s remaining");
    } else {
      String normalizedNumber = viewModel.stripLeadingZeros(state.getPhoneNumber());
      // The full number is built from the country code and the stripped digits. The unmodified
      // state is also passed along with it.
      String fullNumber = androidx.activity.a_2.n(new StringBuilder(), state.getCountryCode(), normalizedNumber);
      viewModel.sendOtpCoroutine(state, this.$forceResend, fullNumber);
    }
    return Unit.INSTANCE;
  }
}
