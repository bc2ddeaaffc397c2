package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** The server's answer for one sent event (or one create, update or delete call). */
data class SyncEventResult(
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("success") val success: Boolean,
    @SerializedName("server_id") val serverId: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
    @SerializedName("event_timestamp") val eventTimestamp: Long? = null,
    @SerializedName("conflict_data") val conflictData: Map<String, Any?>? = null
)
