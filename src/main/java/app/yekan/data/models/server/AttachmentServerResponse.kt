package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * An attachment as the server sends it in a full sync; after an upload only id, file_path and url
 * are filled.
 */
data class AttachmentServerResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("model_id") val modelId: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("extension") val extension: String? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("file_path") val filePath: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
