/*
 * Holds optional full_name and username JSON fields, each null unless set.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileRequest(
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("username")
    val username: String? = null
)
