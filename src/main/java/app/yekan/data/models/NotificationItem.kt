/*
 * Gson maps one server notification onto this model; is_read, read_at and created_at map from
 * snake_case keys, and both timestamps stay unparsed strings.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class NotificationItem(
	@SerializedName("id") val id: String,
	@SerializedName("type") val type: String,
	@SerializedName("title") val title: String,
	@SerializedName("body") val body: String,
	@SerializedName("priority") val priority: String,
	@SerializedName("is_read") val isRead: Boolean,
	@SerializedName("read_at") val readAt: String? = null,
	@SerializedName("created_at") val createdAt: String? = null
)
