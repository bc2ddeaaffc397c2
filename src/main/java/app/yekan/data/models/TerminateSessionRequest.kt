package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Body of POST session/terminate. */
data class TerminateSessionRequest(
    @SerializedName("session_id") val sessionToTerminate: String?
)
