/*
 * Account as the app uses it. accountType is already the enum, and initSynced has no wire name;
 * the server mappers set it to false.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class Account(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("account_type") val accountType: AccountType = AccountType.PERSONAL,
    @SerializedName("owner_id") val owner_id: String? = null,
    @SerializedName("is_default") val isDefault: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null,
    val initSynced: Boolean = false
)
