/*
 * Holds the server's reply to a batch of sync events: one result per event, plus a server
 * timestamp, counts of processed, succeeded and failed events, and an optional message.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class BatchSyncResponse(
    @SerializedName("results") val results: List<SyncEventResult>,
    @SerializedName("serverTimestamp") val serverTimestamp: Long,
    @SerializedName("totalProcessed") val totalProcessed: Int,
    @SerializedName("successCount") val successCount: Int,
    @SerializedName("errorCount") val errorCount: Int,
    @SerializedName("message") val message: String? = null
)
