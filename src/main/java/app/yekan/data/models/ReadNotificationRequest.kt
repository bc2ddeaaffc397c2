/*
 * Request body naming one notification by id, sent under JSON key id.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class ReadNotificationRequest(
    @SerializedName("id") val id: String
)
