/*
 * Pairs a message with a User parsed from key user.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("user")
    val user: User
)
