/*
 * Holds one attachment as the server returns it; each JSON key maps to a field, and only mime_type
 * is declared nullable.
 */
package app.yekan.data.remote.api

import com.google.gson.annotations.SerializedName

data class AttachmentServerResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("size") val size: Long,
    @SerializedName("extension") val extension: String,
    @SerializedName("mime_type") val mime_type: String?,
    @SerializedName("created_at") val created_at: String
)
