package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * Full sync response data class
 * Used when syncing all records at once
 */
data class FullSyncResponse(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("data")
    val data: List<Map<String, Any>>, // Array of records (can contain various fields)
    
    @SerializedName("pagination")
    val pagination: PaginationInfo?,
    
    @SerializedName("serverTimestamp")
    val serverTimestamp: Long,
    
    @SerializedName("message")
    val message: String
)
