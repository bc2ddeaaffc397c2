/*
 * Room access to the table linking users to accounts, where each row holds a role string, either
 * 'owner' or 'collaborator'. Queries filter by user, by account or by role, as Flows or one-shot
 * suspend calls. Deletes work by row, by user/account pair, by user, by account or by role.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import app.yekan.data.local.entities.UserAccountEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface UserAccountDao {
    @Query("SELECT * FROM user_accounts WHERE user_id = :userId")
    fun getUserAccountsByUser(userId: String): Flow<List<UserAccountEntity>>

    @Query("SELECT * FROM user_accounts WHERE account_id = :accountId")
    fun getUserAccountsByAccount(accountId: String): Flow<List<UserAccountEntity>>

    /**
     * Matches the lowercase role string exactly, so rows with any other spelling or role are left
     * out.
     */
    @Query("SELECT * FROM user_accounts WHERE account_id = :accountId AND role = 'collaborator'")
    fun getCollaboratorsByAccount(accountId: String): Flow<List<UserAccountEntity>>

    /**
     * Returns null when the account has no owner row.
     */
    @Query("SELECT * FROM user_accounts WHERE account_id = :accountId AND role = 'owner'")
    suspend fun getAccountOwner(accountId: String): UserAccountEntity?

    @Query("SELECT * FROM user_accounts WHERE user_id = :userId AND account_id = :accountId")
    suspend fun getUserAccount(userId: String, accountId: String): UserAccountEntity?

    @Query("SELECT * FROM user_accounts WHERE id = :id")
    suspend fun getUserAccountById(id: String): UserAccountEntity?

    @Query("SELECT * FROM user_accounts ORDER BY created_at DESC")
    fun getAllUserAccounts(): Flow<List<UserAccountEntity>>

    /**
     * Counts only collaborator rows, so the owner is not included: an account with one owner and
     * two collaborators gives 2.
     */
    @Query("SELECT COUNT(*) FROM user_accounts WHERE account_id = :accountId AND role = 'collaborator'")
    suspend fun getCollaboratorCount(accountId: String): Int

    /**
     * REPLACE means a row that conflicts on a unique key overwrites the stored one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAccount(userAccount: UserAccountEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAccounts(userAccounts: List<UserAccountEntity>)

    @Update
    suspend fun updateUserAccount(userAccount: UserAccountEntity)

    /**
     * Deletes by the entity's primary key. The overload below deletes by the user and account pair
     * instead.
     */
    @Delete
    suspend fun deleteUserAccount(userAccount: UserAccountEntity)

    @Query("DELETE FROM user_accounts WHERE user_id = :userId AND account_id = :accountId")
    suspend fun deleteUserAccount(userId: String, accountId: String)

    @Query("DELETE FROM user_accounts WHERE user_id = :userId")
    suspend fun deleteUserAccountsByUser(userId: String)

    @Query("DELETE FROM user_accounts WHERE account_id = :accountId")
    suspend fun deleteUserAccountsByAccount(accountId: String)

    /**
     * Leaves the owner row in place, so the account keeps its owner while all collaborators are
     * removed.
     */
    @Query("DELETE FROM user_accounts WHERE account_id = :accountId AND role = 'collaborator'")
    suspend fun deleteCollaboratorsByAccount(accountId: String)

    @Query("DELETE FROM user_accounts")
    suspend fun deleteAllUserAccounts()
}
