/*
 * Remote configuration entry scoped to a platform. value is always a string, so callers parse
 * numbers or flags themselves, and isActive defaults to true.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("id") val id: Long,
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_active") val isActive: Boolean = true,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
