package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of a tag in a sync event; absent keys stay null. */
data class PartialTagServerResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
