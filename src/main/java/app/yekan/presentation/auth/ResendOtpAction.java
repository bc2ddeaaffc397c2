package app.yekan.presentation.auth;

import android.util.Log;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Resend-OTP click handler; validates the phone number and cooldown before launching the request.
 */
public final class ResendOtpAction implements Function0 {
  public final AuthViewModel viewModel;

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
    // A blank number only sets an error message and sends nothing.
    if (StringsKt.isBlank(state.phoneNumber)) {
      // Only the error message changes in the copied state
      uiStateFlow.setValue(AuthUiState.copy$default(state, null, null, null, false, false, false, false,
          viewModel.context.getString(2131820839), null, null, false, false, false, 0, false, 65407));
    } else if (!state.canResend) {
      Log.d("AuthViewModel", "\u23f0 Resend cooldown active: " + state.resendCountdown + "s remaining");
    } else {
      String normalizedNumber = AuthViewModel.normalizePhoneNumber(state.phoneNumber);
      // Full number is country code followed by the normalized number, with no separator.
      String fullNumber = androidx.activity.a_2.n(new StringBuilder(), state.countryCode, normalizedNumber);
      // Passes the state snapshot read above, not a fresh read; the launch mode 3 is passed
      // through unchanged.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
          new AuthViewModel$requestOtp$1(viewModel, state, this.$forceResend, fullNumber, null));
    }
    return Unit.INSTANCE;
  }
}
