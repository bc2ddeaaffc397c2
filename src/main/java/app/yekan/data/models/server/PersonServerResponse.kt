/*
 * Describes a person record in the shape the server sends it, for Gson to deserialize. Each
 * @SerializedName ties a property to its snake_case JSON key, so renaming a property leaves
 * parsing unchanged.
 */
package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * id, full_name, accountId and owner_id are non-null, while the other text fields may be null.
 * is_favorite falls back to false when absent.
 */
data class PersonServerResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("full_name")
    val full_name: String,
    @SerializedName("mobile_number")
    val mobile_number: String?,
    @SerializedName("phone_number")
    val phone_number: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("note")
    val note: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("bank_accounts")
    val bank_accounts: String?,
    @SerializedName("account_id")
    val accountId: String,
    @SerializedName("owner_id")
    val owner_id: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("is_favorite")
    val is_favorite: Boolean = false,
)
