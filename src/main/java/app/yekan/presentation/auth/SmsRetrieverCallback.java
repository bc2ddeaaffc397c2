/*
 * OTP callback with two roles. Variant 0 takes the OTP string delivered by the SMS receiver and
 * hands it to autoSubmitOtpCoroutine. Any other variant runs when the SMS Retriever starts. It
 * installs a variant-0 instance for the same view model as the receiver's static otpListener, at
 * most once per view model, as tracked by isOtpListenerSet.
 */
package app.yekan.presentation.auth;

import android.util.Log;


import app.yekan.services.SmsOtpRetrieverBroadcastReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class SmsRetrieverCallback implements Function1 {
  // 0: handles a received OTP, otherwise: SMS Retriever start succeeded
  public final int variant;

  public final AuthViewModel viewModel;

  public SmsRetrieverCallback(final AuthViewModel viewModel, final int variant) {
    this.variant = variant;
    this.viewModel = viewModel;
  }

  @Override
  public Object invoke(final Object value) {
    switch (this.variant) {
      case 0: {
        // The value is cast to String, so a non-String argument throws ClassCastException before
        // submission.
        String otp = (String) value;
        Log.d("AuthViewModel", "\ud83d\udcf1 OTP Listener triggered");
        AuthViewModel viewModel = this.viewModel;
        viewModel.autoSubmitOtpCoroutine(otp);
        return Unit.INSTANCE;
      }
      default: {
        Log.d("AuthViewModel", "\u2705 SMS Retriever started successfully");
        AuthViewModel viewModel = this.viewModel;
        // The flag stops repeated start successes from registering again. Because otpListener is
        // static, each assignment replaces any listener set earlier, including one from another
        // view model.
        if (!viewModel.isOtpListenerSet) {
          SmsOtpRetrieverBroadcastReceiver.otpListener = new SmsRetrieverCallback(viewModel, 0);
          Log.d("SmsRetrieverReceiver", "\u2705 OTP Listener set successfully");
          viewModel.isOtpListenerSet = true;
          Log.d("AuthViewModel", "\u2705 OTP Listener set, receiver declared in manifest");
          Log.d("AuthViewModel",
              "Waiting for SMS with action: com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        }
        return Unit.INSTANCE;
      }
    }
  }
}
