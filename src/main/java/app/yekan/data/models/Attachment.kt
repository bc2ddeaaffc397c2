package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** A file attached to a record (model and modelId name the record); localPath is where it lies on this device. */
data class Attachment(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("model") val model: String,
    @SerializedName("model_id") val modelId: String,
    @SerializedName("size") val size: Long,
    @SerializedName("extension") val extension: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("mime_type") val mimeType: String? = null,
    val localPath: String? = null,
    val uploaded: Boolean = false,
    val downloaded: Boolean = false
)
