package app.yekan.data.models

import app.yekan.data.local.entities.SyncOperation
import com.google.gson.annotations.SerializedName

/**
 * One local change sent in a BatchSyncRequest (camelCase like it); data is the entity as a map
 * (CREATE, UPDATE).
 */
data class SyncEventRequest(
    @SerializedName("clientId") val clientId: String,
    @SerializedName("objectType") val objectType: String,
    @SerializedName("objectId") val objectId: String,
    @SerializedName("operation") val operation: SyncOperation,
    @SerializedName("accountId") val accountId: String?,
    @SerializedName("serverId") val serverId: String?,
    @SerializedName("data") val data: Map<String, Any?>?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("syncPriority") val syncPriority: Int
)
