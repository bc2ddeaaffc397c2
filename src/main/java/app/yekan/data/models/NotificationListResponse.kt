package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** One page of GET notifications/list. */
data class NotificationListResponse(
    @SerializedName("data") val data: List<NotificationItem> = emptyList(),
    @SerializedName("current_page") val currentPage: Int = 1,
    @SerializedName("last_page") val lastPage: Int = 1
)
