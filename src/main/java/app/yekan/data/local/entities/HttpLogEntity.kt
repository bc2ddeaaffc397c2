/*
 * One recorded HTTP exchange: request method, URL, headers and body, then the response code,
 * headers and body, the duration and any error.
 */
package app.yekan.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no ColumnInfo names, columns take the property names; an id of 0 lets Room assign the next
 * row id on insert.
 */
@Entity(tableName = "http_logs")
data class HttpLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val method: String,
    val url: String,
    val requestHeaders: String,
    val requestBody: String? = null,
    val responseCode: Int? = null,
    val responseHeaders: String? = null,
    val responseBody: String? = null,
    val durationMs: Long = 0,
    val error: String? = null
)
