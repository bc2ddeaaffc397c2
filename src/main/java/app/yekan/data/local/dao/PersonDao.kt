/*
 * Room access to the persons table, where soft deletion sets deleted_at and updated_at and leaves
 * the row in place. Reads and searches skip soft-deleted rows, except getPersonByIdIncludeDeleted.
 * Deletes by account and full clears remove rows physically. Lists put favorites first, then sort
 * by name and creation time.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.PersonEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PersonDao
{
	// Returns the SQLite row id of the inserted row.
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertPerson(person: PersonEntity): Long
	
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertPersons(persons: List<PersonEntity>)
	
	@Update
	suspend fun updatePerson(person: PersonEntity)
	
	// Removes the row that matches the entity's primary key, with no soft deletion.
	@Delete
	suspend fun deletePerson(person: PersonEntity)
	
	// Favorites come first. Equal names are then ordered oldest first.
	@Query("SELECT * FROM persons WHERE deleted_at IS NULL ORDER BY is_favorite DESC, full_name ASC, created_at ASC")
	fun getAllPersons(): Flow<List<PersonEntity>>
	
	// A null accountId matches no row, because SQL equality with NULL is never true.
	@Query("SELECT * FROM persons WHERE account_id = :accountId AND deleted_at IS NULL ORDER BY is_favorite DESC, full_name ASC, created_at ASC")
	fun getAllAccountPersons(accountId: String?): Flow<List<PersonEntity>>
	
	@Query("SELECT * FROM persons WHERE id = :id AND deleted_at IS NULL")
	suspend fun getPersonById(id: String): PersonEntity?
	
	@Query("SELECT * FROM persons WHERE id = :id")
	suspend fun getPersonByIdIncludeDeleted(id: String): PersonEntity?
	
	@Query("UPDATE persons SET deleted_at = :timestamp, updated_at = :timestamp WHERE id = :id")
	suspend fun softDeletePerson(id: String, timestamp: Long = System.currentTimeMillis())
	
	// Removes soft-deleted rows of the account too.
	@Query("DELETE FROM persons WHERE account_id = :accountId")
	suspend fun deletePersonsByAccount(accountId: String)
	
	// Covers favorites of every account.
	@Query("SELECT * FROM persons WHERE deleted_at IS NULL AND is_favorite = 1 ORDER BY full_name ASC")
	fun getFavoritePersons(): Flow<List<PersonEntity>>
	
	// This is a one-shot read, not a Flow. It matches the text anywhere in name, mobile, phone or
	// email. An empty query matches every live person, and a null column never matches.
	@Query("SELECT * FROM persons WHERE deleted_at IS NULL AND (full_name LIKE '%' || :query || '%' OR mobile_number LIKE '%' || :query || '%' OR phone_number LIKE '%' || :query || '%' OR email LIKE '%' || :query || '%') ORDER BY is_favorite DESC, full_name ASC, created_at ASC")
	suspend fun searchPersons(query: String): List<PersonEntity>
	
	// Applies whether or not the person is soft-deleted. The timestamp defaults to the current
	// time at the call.
	@Query("UPDATE persons SET is_favorite = :is_favorite, updated_at = :timestamp WHERE id = :id")
	suspend fun updateFavoriteStatus(id: String, is_favorite: Boolean, timestamp: Long = System.currentTimeMillis())
	
	// Removes soft-deleted rows as well.
	@Query("DELETE FROM persons")
	suspend fun truncatePersons()
	
	@Query("DELETE FROM persons")
	suspend fun clearAllPersons()
}
