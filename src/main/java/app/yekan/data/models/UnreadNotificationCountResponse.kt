/*
 * Holds an unread count parsed from the JSON field unread_count.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class UnreadNotificationCountResponse(
    @SerializedName("unread_count")
    val unreadCount: Int = 0
)
