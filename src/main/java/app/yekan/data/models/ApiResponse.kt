package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Plain acknowledgement returned by calls that carry no data. */
data class ApiResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null
)
