package app.yekan.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the sign-in SMS the SMS Retriever caught and hands its five-digit code to the
 * listener the auth screen set.
 */
class SmsOtpRetrieverBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) {
            Log.d("SmsRetrieverReceiver", "SMS Retriever status ${status.statusCode}")
            return
        }
        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        val otp = Regex("\\d{5}").find(message)?.value ?: return
        otpListener?.invoke(otp)
    }

    companion object {
        /** Set by the auth view model while it waits for the code; cleared when it goes. */
        @JvmField
        var otpListener: ((String) -> Unit)? = null
    }
}
