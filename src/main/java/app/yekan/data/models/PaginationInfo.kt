package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Paging block of the full sync replies (camelCase, like their serverTimestamp). */
data class PaginationInfo(
    @SerializedName("totalItems") val totalItems: Int,
    @SerializedName("hasMore") val hasMore: Boolean
)
