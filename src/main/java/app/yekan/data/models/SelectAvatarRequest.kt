/*
 * Request body carrying the chosen avatar value under the JSON key avatar.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class SelectAvatarRequest(
    @SerializedName("avatar") val avatar: String
)
