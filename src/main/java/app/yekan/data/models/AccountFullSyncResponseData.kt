package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** The accounts of the user with their memberships, permissions and member users. */
data class AccountFullSyncResponseData(
    @SerializedName("accounts") val accounts: List<Account> = emptyList(),
    @SerializedName("user_accounts") val userAccounts: List<UserAccountResponse> = emptyList(),
    @SerializedName("user_accounts_permissions")
    val userAccountsPermissions: List<UserAccountPermissionResponse> = emptyList(),
    @SerializedName("users") val users: List<User> = emptyList(),
    @SerializedName("permissions") val permissions: List<Permission> = emptyList()
)

/** A user's membership of an account. */
data class UserAccountResponse(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("role") val role: String,
    @SerializedName("shared_by") val sharedBy: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)

/** A permission granted to a user on an account. */
data class UserAccountPermissionResponse(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("permission_id") val permissionId: String,
    @SerializedName("granted_by") val grantedBy: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
