/*
 * Tag model with an optional color string. accountId and owner_id tie it to an account or a user,
 * and either may be absent.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("color") val color: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("owner_id") val owner_id: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
