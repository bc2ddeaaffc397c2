/*
 * Describes one contact exchanged as JSON through Gson, with each property bound to its key by
 * @SerializedName; Kotlin names follow the key's snake_case in some places and camelCase in
 * others.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * Constructor calls must pass id, full_name, accountId and owner_id; every other property defaults
 * to null, or to false for is_favorite.
 */
data class Person(
    @SerializedName("id") val id: String,
    @SerializedName("full_name") val full_name: String,
    @SerializedName("mobile_number") val mobile_number: String? = null,
    @SerializedName("phone_number") val phone_number: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("bank_accounts") val bank_accounts: String? = null,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("owner_id") val owner_id: String,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    // Local-only flag, left out of JSON serialization
    @Transient val is_favorite: Boolean = false
)
