package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Body of POST user/upload_avatar: the image as the caller encoded it. */
data class UploadAvatarRequest(
    @SerializedName("avatar_data") val avatarData: String
)
