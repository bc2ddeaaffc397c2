package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** One page of GET notifications/list. */
data class NotificationListResponse(
    @SerializedName("notifications") val notifications: List<NotificationItem> = emptyList(),
    @SerializedName("has_more") val hasMore: Boolean = false
)
