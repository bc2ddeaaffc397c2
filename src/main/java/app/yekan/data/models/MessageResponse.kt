/*
 * Gson reply model for server replies carrying only a message string.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("message") val message: String
)
