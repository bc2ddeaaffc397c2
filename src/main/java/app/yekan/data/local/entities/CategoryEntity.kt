/*
 * Stores categories in the Room "categories" table under explicit snake_case column names.
 * parentId links a row to its parent, and deletedAt records a deletion time when set.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import app.yekan.data.models.CategoryType

/**
 * createdAt and updatedAt default to epoch milliseconds when the object is built, so copy() keeps
 * the old updatedAt unless a new one is passed.
 */
@Entity(tableName = "categories")
data class CategoryEntity(

    // ===== Identity =====
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = "name")
    val name: String,

    // ===== Visual =====
    @ColumnInfo(name = "icon")
    val icon: String? = null,

    // ===== Type =====
    @ColumnInfo(name = "type")
    val type: CategoryType,

    @ColumnInfo(name = "parent_id")
    val parentId: String? = null, // null = parent

    // ===== Ownership =====
    @ColumnInfo(name = "account_id")
    val accountId: String? = null,

    @ColumnInfo(name = "owner_id")
    val owner_id: String? = null,

    // ===== Sync / Audit =====
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null
) {
    /**
     * False only when accountId and owner_id are both null. Having no backing field, it is not a
     * Room column.
     */
    val canDelete: Boolean
        get() = accountId != null || owner_id != null

    /**
     * Follows the same ownership rule as canDelete.
     */
    val canEdit: Boolean
        get() = accountId != null || owner_id != null
}
