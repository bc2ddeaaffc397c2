/*
 * Pairs a message with an AccountCollaborator read from JSON field share.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class UpdateAccountPermissionsResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("share")
    val share: AccountCollaborator
)
