/*
 * Describes one category as it arrives from the server. Gson's SerializedName annotations map the
 * snake_case JSON keys onto these fields.
 */
package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

data class CategoryServerResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("type") val type: String,
    @SerializedName("parent_id") val parentId: String? = null,
    @SerializedName("owner_id") val owner_id: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
