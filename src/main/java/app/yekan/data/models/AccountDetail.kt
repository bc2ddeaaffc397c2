/*
 * Detailed account with its owner and collaborators as Gson reads it. Here owner_id is required,
 * unlike the nullable one on Account.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * The list is read from the singular key "permission", while AccountCollaborator reads
 * "permissions", so each list fills only from its own key.
 */
data class AccountDetail(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("account_type") val accountType: AccountType = AccountType.PERSONAL,
    @SerializedName("owner_id") val owner_id: String,
    @SerializedName("is_default") val isDefault: Boolean = false,
    @SerializedName("owner") val owner: AccountUser? = null,
    @SerializedName("collaborators") val collaborators: List<AccountCollaborator> = emptyList(),
    @SerializedName("permission") val permission: List<Permission> = emptyList(),
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
) {
    /** The default account is never deleted. */
    val canDelete: Boolean
        get() = !isDefault
}
