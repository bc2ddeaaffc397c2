/*
 * Reads and writes the tags table through Room, with Flow lists that re-emit on change and suspend
 * calls for one-off work. Tags are soft-deleted by stamping deleted_at; every read except
 * getTagByIdIncludeDeleted hides such rows, while the delete and truncate calls remove rows
 * outright.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.TagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TagDao {
  @Query("SELECT * FROM tags WHERE deleted_at IS NULL ORDER BY created_at DESC")
  fun getAllTags(): Flow<List<TagEntity>>

  @Query(
    "SELECT * FROM tags WHERE account_id = :accountId AND deleted_at IS NULL ORDER BY created_at DESC"
  )
  fun getAllAccountTags(accountId: String?): Flow<List<TagEntity>>

  @Query("SELECT * FROM tags WHERE id = :id AND deleted_at IS NULL")
  suspend fun getTagById(id: String): TagEntity?

  @Query("SELECT * FROM tags WHERE id IN (:ids) AND deleted_at IS NULL")
  suspend fun getTagsByIds(ids: List<String>): List<TagEntity>

  @Query("SELECT COUNT(*) FROM tags WHERE deleted_at IS NULL") suspend fun getTagCount(): Int

  @Query("SELECT COUNT(*) FROM tags WHERE account_id = :accountId AND deleted_at IS NULL")
  suspend fun getTagCountForAccount(accountId: String?): Int

  @Query("SELECT * FROM tags WHERE id = :id") suspend fun getTagByIdIncludeDeleted(id: String): TagEntity?

  @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertTag(tag: TagEntity): Long

  /**
   * An incoming tag whose key already exists replaces the stored row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertTags(tags: List<TagEntity>)

  @Update suspend fun updateTag(tag: TagEntity)

  @Delete suspend fun deleteTag(tag: TagEntity)

  @Query("DELETE FROM tags WHERE id = :id") suspend fun deleteTagById(id: String)

  @Query("DELETE FROM tags WHERE account_id = :accountId")
  suspend fun deleteTagsByAccount(accountId: String)

  /**
   * Defaults to the current time; the row then drops out of the filtered reads but stays readable
   * through getTagByIdIncludeDeleted.
   */
  @Query("UPDATE tags SET deleted_at = :deletedAt WHERE id = :id")
  suspend fun softDeleteTag(id: String, deletedAt: Long = System.currentTimeMillis())

  /**
   * Matches the query anywhere in the name, so an empty query returns every live tag, and any % or
   * _ in it acts as a wildcard.
   */
  @Query(
    "SELECT * FROM tags WHERE name LIKE '%' || :query || '%' AND deleted_at IS NULL ORDER BY name ASC"
  )
  suspend fun searchTags(query: String): List<TagEntity>

  @Query("DELETE FROM tags") suspend fun truncateTags()
}
