/*
 * Generic Gson reply model pairing a server message with a typed data payload.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class MessageDataResponse<T>(
	@SerializedName("message")
	val message: String,
	@SerializedName("data")
	val data: T
)
