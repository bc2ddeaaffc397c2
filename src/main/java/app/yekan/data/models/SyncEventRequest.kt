package app.yekan.data.models

import app.yekan.data.local.entities.SyncOperation
import com.google.gson.annotations.SerializedName

/** One local change sent in a BatchSyncRequest; data is the entity as a map (CREATE, UPDATE). */
data class SyncEventRequest(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("object_type") val objectType: String,
    @SerializedName("object_id") val objectId: String,
    @SerializedName("operation") val operation: SyncOperation,
    @SerializedName("account_id") val accountId: String?,
    @SerializedName("server_id") val serverId: String?,
    @SerializedName("data") val data: Map<String, Any?>?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("sync_priority") val syncPriority: Int
)
