package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Body of POST request_otp: the phone number or email the code is sent to. */
data class OtpRequest(
    @SerializedName("identifier") val identifier: String
)
