package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Error body of a failed call; either field may be absent. */
data class ApiError(
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null
)
