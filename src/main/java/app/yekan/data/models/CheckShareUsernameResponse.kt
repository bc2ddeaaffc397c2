package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Reply of POST account/check-share-username. */
data class CheckShareUsernameResponse(
    @SerializedName("exists") val exists: Boolean
)
