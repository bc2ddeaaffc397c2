package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of a category in a sync event; absent keys stay null. */
data class PartialCategoryServerResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("parent_id") val parentId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
