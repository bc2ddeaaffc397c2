/*
 * Room access to the permissions table. Both insert methods replace a stored row that has the same
 * key. The list reads are Flows that emit again when the table changes, and the single lookups
 * return null when nothing matches.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.PermissionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PermissionDao
{
	// A permission whose key already exists overwrites the stored one.
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertPermission(permission: PermissionEntity)
	
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertPermissions(permissions: List<PermissionEntity>)
	
	@Update
	suspend fun updatePermission(permission: PermissionEntity)
	
	@Delete
	suspend fun deletePermission(permission: PermissionEntity)
	
	// Sorted by category, then by name within each category.
	@Query("SELECT * FROM permissions ORDER BY category, name")
	fun getAllPermissions(): Flow<List<PermissionEntity>>
	
	@Query("SELECT * FROM permissions WHERE category = :category ORDER BY name")
	fun getPermissionsByCategory(category: String): Flow<List<PermissionEntity>>
	
	// Returns null when no permission has this id.
	@Query("SELECT * FROM permissions WHERE id = :id")
	suspend fun getPermissionById(id: String): PermissionEntity?
	
	@Query("SELECT * FROM permissions WHERE name = :name")
	suspend fun getPermissionByName(name: String): PermissionEntity?
	
	@Query("SELECT COUNT(*) FROM permissions")
	suspend fun getPermissionCount(): Int
	
	// Removes every permission, so the count read afterwards is 0.
	@Query("DELETE FROM permissions")
	suspend fun deleteAllPermissions()
}
