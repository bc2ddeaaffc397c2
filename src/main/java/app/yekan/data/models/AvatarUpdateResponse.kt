/*
 * Reply to an avatar change, mapped by Gson: the new avatar URL, the updated User and an optional
 * message.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class AvatarUpdateResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("user") val user: User
)
