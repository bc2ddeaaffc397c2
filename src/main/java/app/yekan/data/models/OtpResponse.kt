package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Reply of POST request_otp; message is shown to the user. */
data class OtpResponse(
    @SerializedName("message") val message: String? = null
)
