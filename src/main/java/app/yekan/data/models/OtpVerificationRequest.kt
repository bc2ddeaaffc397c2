package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Body of POST verify_otp. */
data class OtpVerificationRequest(
    @SerializedName("identifier") val identifier: String,
    @SerializedName("otp") val otp: String
)
