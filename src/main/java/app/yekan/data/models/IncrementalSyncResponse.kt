/*
 * Gson maps an incremental sync reply onto this model: a success flag, the sync events, their
 * count and the server's timestamp.
 */
package app.yekan.data.models

import app.yekan.data.models.server.SyncEventResponse

import com.google.gson.annotations.SerializedName

data class IncrementalSyncResponse(
	@SerializedName("success") val success: Boolean,
	@SerializedName("data") val data: List<SyncEventResponse>,
	@SerializedName("count") val count: Int,
	@SerializedName("serverTimestamp") val serverTimestamp: Long,
	@SerializedName("message") val message: String? = null
)
