/*
 * Room row granting one permission to one user on one account. The unique index over all three ids
 * keeps a grant from being stored twice under different ids. The SerializedName tags let Gson read
 * this same class from snake_case JSON, which is how AccountCollaborator carries these rows in
 * permissionAssignments.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.google.gson.annotations.SerializedName
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_account_permissions",
    indices = [
        Index(value = ["user_id"]),
        Index(value = ["account_id"]),
        Index(value = ["permission_id"]),
        Index(value = ["user_id", "account_id", "permission_id"], unique = true),
    ]
)
/**
 * A second row with the same user, account and permission but a new id violates the unique index,
 * so the DAO's conflict strategy decides whether it fails, replaces or is ignored.
 */
data class UserAccountPermissionEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "user_id")
    @SerializedName("user_id")
    val userId: String,
    @ColumnInfo(name = "account_id")
    @SerializedName("account_id")
    val accountId: String,
    @ColumnInfo(name = "permission_id")
    @SerializedName("permission_id")
    val permissionId: String,
    @ColumnInfo(name = "granted_by")
    @SerializedName("granted_by")
    val grantedBy: String? = null,
    @ColumnInfo(name = "created_at")
    @SerializedName("created_at")
    val createdAt: String? = null,
    @ColumnInfo(name = "updated_at")
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
