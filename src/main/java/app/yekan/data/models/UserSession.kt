/*
 * Session entry for a signed-in device. The JSON id is exposed as sessionId, and lastUsedAt falls
 * back to an empty string rather than null.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** A signed-in device of the user, as the server lists it. */
data class UserSession(
    @SerializedName("id") val sessionId: String,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("device_os") val deviceOS: String? = null,
    @SerializedName("ip_address") val ipAddress: String? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("is_current") val isCurrent: Boolean = false,
    @SerializedName("last_used_at") val lastUsedAt: String = "",
    @SerializedName("created_at") val createdAt: String? = null
)

/**
 * Alias so code can name the same type Session.
 */
typealias Session = UserSession
