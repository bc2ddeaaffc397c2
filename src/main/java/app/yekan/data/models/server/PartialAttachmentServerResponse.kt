package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of an attachment in a sync event; absent keys stay null. */
data class PartialAttachmentServerResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("model_id") val modelId: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("extension") val extension: String? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
