package app.yekan.data.remote.api

import com.google.gson.annotations.SerializedName

/** The attachment id, the URL to PUT the file to, and the URL it is viewed at afterwards. */
data class CreateUploadResponse(
    @SerializedName("id") val id: String,
    @SerializedName("upload_url") val uploadUrl: String,
    @SerializedName("view_url") val viewUrl: String?
)
