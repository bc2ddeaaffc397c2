/*
 * Holds one row of the configs table: a key-value setting tagged with a platform and an active
 * flag.
 */
package app.yekan.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "configs")
data class ConfigEntity(
    @PrimaryKey val id: Long,
    val key: String,
    val value: String,
    val platform: String,
    val description: String?,
    val isActive: Boolean,
    val createdAt: String?,
    val updatedAt: String?,
)
