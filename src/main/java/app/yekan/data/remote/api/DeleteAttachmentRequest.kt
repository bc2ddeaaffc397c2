package app.yekan.data.remote.api

import com.google.gson.annotations.SerializedName

/** Body of POST attachment/delete. */
data class DeleteAttachmentRequest(
    @SerializedName("id") val id: String
)
