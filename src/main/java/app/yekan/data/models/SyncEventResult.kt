package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * The server's answer for one sent event (or one create, update or delete call); camelCase like
 * BatchSyncResponse.
 */
data class SyncEventResult(
    @SerializedName("eventId") val eventId: String? = null,
    @SerializedName("success") val success: Boolean,
    @SerializedName("serverId") val serverId: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("statusCode") val statusCode: Int? = null,
    @SerializedName("eventTimestamp") val eventTimestamp: Long? = null,
    @SerializedName("conflictData") val conflictData: Map<String, Any?>? = null
)
