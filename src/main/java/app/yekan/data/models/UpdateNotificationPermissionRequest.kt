/*
 * Wraps one granted flag that may be null, under key granted.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class UpdateNotificationPermissionRequest(
    @SerializedName("granted")
    val granted: Boolean?
)
