package app.yekan.data.remote.api

import com.google.gson.annotations.SerializedName

/** Asks for a presigned URL to upload one attachment file to. */
data class CreateUploadRequest(
    @SerializedName("filename") val filename: String,
    @SerializedName("model") val model: String,
    @SerializedName("model_id") val modelId: String,
    @SerializedName("mime") val mime: String,
    @SerializedName("size") val size: Long
)
