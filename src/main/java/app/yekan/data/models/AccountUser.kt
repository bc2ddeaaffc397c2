/*
 * Small user shape embedded in account replies, where every field but id is optional.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * full_name sits beside firstName and lastName, and nothing here joins them, so a display name
 * must choose which to use.
 */
data class AccountUser(
    @SerializedName("id") val id: String,
    @SerializedName("username") val username: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("full_name") val full_name: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null
)
