/*
 * Wraps one token string that Gson writes under key fcm_token.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class UpdateFcmTokenRequest(
    @SerializedName("fcm_token")
    val fcmToken: String
)
