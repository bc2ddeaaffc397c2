package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** One page of the account full sync; names as in FullSyncResponse. */
data class AccountFullSyncResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: AccountFullSyncResponseData,
    @SerializedName("pagination") val pagination: PaginationInfo?,
    @SerializedName("serverTimestamp") val serverTimestamp: Long,
    @SerializedName("message") val message: String? = null
)
