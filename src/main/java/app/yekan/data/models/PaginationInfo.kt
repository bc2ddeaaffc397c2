package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Paging block of the full sync replies. */
data class PaginationInfo(
    @SerializedName("total_items") val totalItems: Int,
    @SerializedName("has_more") val hasMore: Boolean
)
