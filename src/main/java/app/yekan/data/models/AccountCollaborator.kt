/*
 * The permission_assignments key is read straight into UserAccountPermissionEntity, the Room row
 * type, whose SerializedName tags match this JSON. So a collaborator holds both the Permission
 * list and the stored grant rows.
 */
package app.yekan.data.models

import app.yekan.data.local.entities.UserAccountPermissionEntity
import com.google.gson.annotations.SerializedName

/** One user's share of an account, with the permissions granted to them there. */
data class AccountCollaborator(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("role") val role: String,
    @SerializedName("shared_by") val sharedBy: String? = null,
    @SerializedName("user") val user: AccountUser,
    @SerializedName("permissions") val permission: List<Permission> = emptyList(),
    @SerializedName("permission_assignments") val permissionAssignments: List<UserAccountPermissionEntity> = emptyList(),
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
) {
    /**
     * Compares role with the exact lowercase text "owner", so "Owner" or any other role counts as
     * not owner.
     */
    fun isOwner(): Boolean = role == "owner"
}
