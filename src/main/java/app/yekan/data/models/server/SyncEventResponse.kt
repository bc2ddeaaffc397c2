package app.yekan.data.models.server

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

// SyncEvent response mapping
data class SyncEventResponse(
    @SerializedName("id") val id: String,
    @SerializedName("object_type") val objectType: String,
    @SerializedName("object_id") val objectId: String,
    @SerializedName("operation_type") val operation: String,
    @SerializedName("account_id") val accountId: String?,
    @SerializedName("object_data") val data: JsonObject?,
    @SerializedName("event_timestamp") val eventTimestamp: Long,
    @SerializedName("user_id") val userId: String
)
