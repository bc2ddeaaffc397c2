/*
 * Room DAO for the user_account_permissions table, where each row links a user, an account and a
 * permission id. List reads return Flows that Room emits again whenever the table changes, while
 * single-row, existence and count reads are one-shot suspend calls. Inserts use REPLACE, so a row
 * that clashes on a key overwrites the stored one. Deletes can target one row, a user-account
 * pair, a whole account, a whole user or the entire table.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.UserAccountPermissionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserAccountPermissionDao {

    // ========================
    // READ
    // ========================

    @Query("SELECT * FROM user_account_permissions ORDER BY created_at DESC")
    fun getAllUserAccountPermissions(): Flow<List<UserAccountPermissionEntity>>

    /**
     * Returns null when no row has this id; unlike the list reads it is a single suspend query,
     * not an observed Flow.
     */
    @Query("SELECT * FROM user_account_permissions WHERE id = :id")
    suspend fun getUserAccountPermissionById(id: String): UserAccountPermissionEntity?

    @Query("SELECT * FROM user_account_permissions WHERE user_id = :userId AND account_id = :accountId")
    fun getUserAccountPermissions(userId: String, accountId: String): Flow<List<UserAccountPermissionEntity>>

    @Query("SELECT * FROM user_account_permissions WHERE account_id = :accountId")
    fun getPermissionsByAccount(accountId: String): Flow<List<UserAccountPermissionEntity>>

    @Query("SELECT * FROM user_account_permissions WHERE user_id = :userId")
    fun getPermissionsByUser(userId: String): Flow<List<UserAccountPermissionEntity>>

    @Query("SELECT * FROM user_account_permissions WHERE permission_id = :permissionId")
    fun getPermissionsByPermissionId(permissionId: String): Flow<List<UserAccountPermissionEntity>>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true, so an unmatched triple gives false
     * rather than null or an error.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM user_account_permissions WHERE user_id = :userId AND account_id = :accountId AND permission_id = :permissionId)")
    suspend fun hasPermission(userId: String, accountId: String, permissionId: String): Boolean

    /**
     * Counts matching rows, not distinct permission ids, and gives 0 when the pair has no rows.
     */
    @Query("SELECT COUNT(*) FROM user_account_permissions WHERE user_id = :userId AND account_id = :accountId")
    suspend fun getPermissionCount(userId: String, accountId: String): Int

    // ========================
    // CREATE
    // ========================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAccountPermission(permission: UserAccountPermissionEntity)

    /**
     * REPLACE removes any stored row that clashes on a primary or unique key before inserting the
     * new one; Room writes the whole list in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAccountPermissions(permissions: List<UserAccountPermissionEntity>)

    // ========================
    // UPDATE
    // ========================

    @Update
    suspend fun updateUserAccountPermission(permission: UserAccountPermissionEntity)

    // ========================
    // DELETE
    // ========================

    @Delete
    suspend fun deleteUserAccountPermission(permission: UserAccountPermissionEntity)

    /**
     * This overload matches the exact user, account and permission triple, while the entity
     * overload above matches by primary key; a triple with no rows deletes nothing and raises no
     * error.
     */
    @Query("DELETE FROM user_account_permissions WHERE user_id = :userId AND account_id = :accountId AND permission_id = :permissionId")
    suspend fun deleteUserAccountPermission(userId: String, accountId: String, permissionId: String)

    /**
     * Wider than the triple delete: it removes every permission the user holds on this account.
     */
    @Query("DELETE FROM user_account_permissions WHERE user_id = :userId AND account_id = :accountId")
    suspend fun deleteUserAccountPermissions(userId: String, accountId: String)

    @Query("DELETE FROM user_account_permissions WHERE account_id = :accountId")
    suspend fun deletePermissionsByAccount(accountId: String)

    @Query("DELETE FROM user_account_permissions WHERE user_id = :userId")
    suspend fun deletePermissionsByUser(userId: String)

    /**
     * Has no WHERE clause, so every row in the table is removed.
     */
    @Query("DELETE FROM user_account_permissions")
    suspend fun deleteAllUserAccountPermissions()
}
