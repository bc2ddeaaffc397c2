/*
 * Bundles sync events into one request, stamped in epoch milliseconds from the client clock when
 * the object is built.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class BatchSyncRequest(
    @SerializedName("events")
    val events: List<SyncEventRequest>,
    @SerializedName("clientTimestamp")
    val clientTimestamp: Long = System.currentTimeMillis()
)
