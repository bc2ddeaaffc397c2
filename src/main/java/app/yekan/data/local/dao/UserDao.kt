/*
 * Room DAO for the users table. getAllUsers emits again whenever the table changes, ordered by
 * newest last_seen_at. The other reads are one-shot lookups that return null or an empty list when
 * nothing matches. Writes replace on key conflict, and last_seen_at drives both the list order and
 * the age-based purge in deleteOldUsers.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.yekan.data.local.entities.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    @Query("SELECT * FROM users ORDER BY last_seen_at DESC")
    fun getAllUsers(): Flow<List<UserEntity>>

    @Query("SELECT COUNT(*) FROM users")
    suspend fun getUserCount(): Int

    /** Find by the `id` column. */
    @Query("SELECT * FROM users WHERE id = :id")
    suspend fun getUserByLocalId(id: String): UserEntity?

    /** Same lookup as [getUserByLocalId], on the `id` column. */
    @Query("SELECT * FROM users WHERE id = :id")
    suspend fun getUserByServerId(id: String): UserEntity?

    /** Batch lookup by the `id` column. */
    @Query("SELECT * FROM users WHERE id IN (:id)")
    suspend fun getUsersByLocalIds(id: List<String>): List<UserEntity>

    /**
     * Without an ORDER BY, LIMIT 1 returns whichever matching row SQLite yields first if several
     * share the phone; the email and username lookups below behave the same way.
     */
    @Query("SELECT * FROM users WHERE phone = :phone LIMIT 1")
    suspend fun getUserByPhone(phone: String): UserEntity?

    @Query("SELECT * FROM users WHERE email = :email LIMIT 1")
    suspend fun getUserByEmail(email: String): UserEntity?

    @Query("SELECT * FROM users WHERE username = :username LIMIT 1")
    suspend fun getUserByUsername(username: String): UserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntity)

    @Transaction
    suspend fun insertOrUpdateUser(user: UserEntity) {
        insertUser(user)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(users: List<UserEntity>)

    @Update
    suspend fun updateUser(user: UserEntity)

    /**
     * The timestamp defaults to the current time in epoch milliseconds; an id with no row updates
     * nothing.
     */
    @Query("UPDATE users SET last_seen_at = :timestamp WHERE id = :id")
    suspend fun updateLastSeen(id: String, timestamp: Long = System.currentTimeMillis())

    @Delete
    suspend fun deleteUser(user: UserEntity)

    @Query("DELETE FROM users WHERE id = :id")
    suspend fun deleteUserByLocalId(id: String)

    @Query("DELETE FROM users")
    suspend fun deleteAllUsers()

    /**
     * Strict less-than: a user whose last_seen_at equals cutoffTime is kept, and so is a row with
     * a NULL last_seen_at, because a NULL comparison is never true.
     */
    @Query("DELETE FROM users WHERE last_seen_at < :cutoffTime")
    suspend fun deleteOldUsers(cutoffTime: Long)
}
