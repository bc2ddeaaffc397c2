/*
 * Room access to the attachments table, grouped by account, by user, or by a model name plus model
 * id. Reads come either as Flows that re-emit when the table changes or as suspend one-shot lists,
 * and inserts replace a row whose key conflicts. Two pieces of state track each file: downloaded
 * together with local_path, set by markAsDownloaded, and uploaded, set by markAsUploaded. The
 * upload queries select rows whose uploaded flag is still 0.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.AttachmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AttachmentDao {

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so re-inserting an attachment
     * overwrites every column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachment(attachment: AttachmentEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(attachments: List<AttachmentEntity>)

    @Update
    suspend fun updateAttachment(attachment: AttachmentEntity)

    @Delete
    suspend fun deleteAttachment(attachment: AttachmentEntity)

    @Query("DELETE FROM attachments WHERE id = :id")
    suspend fun deleteAttachmentById(id: String)

    @Query("SELECT * FROM attachments WHERE id = :id")
    suspend fun getAttachmentById(id: String): AttachmentEntity?

    @Query("SELECT * FROM attachments WHERE model = :model AND model_id = :modelId ORDER BY created_at DESC")
    fun getAttachmentsForModel(model: String, modelId: String): Flow<List<AttachmentEntity>>

    /**
     * Same query as getAttachmentsForModel, but returns a single snapshot for use inside suspend
     * code.
     */
    @Query("SELECT * FROM attachments WHERE model = :model AND model_id = :modelId ORDER BY created_at DESC")
    suspend fun getAttachmentsForModelSync(model: String, modelId: String): List<AttachmentEntity>

    @Query("SELECT * FROM attachments WHERE account_id = :accountId ORDER BY created_at DESC")
    fun getAttachmentsForAccount(accountId: String): Flow<List<AttachmentEntity>>

    @Query("SELECT * FROM attachments WHERE user_id = :userId ORDER BY created_at DESC")
    fun getAttachmentsForUser(userId: String): Flow<List<AttachmentEntity>>

    /**
     * Room expands the list into one placeholder per element; an empty list matches no rows.
     */
    @Query("SELECT * FROM attachments WHERE extension IN (:extensions) AND account_id = :accountId ORDER BY created_at DESC")
    fun getAttachmentsByExtensions(extensions: List<String>, accountId: String): Flow<List<AttachmentEntity>>

    @Query("DELETE FROM attachments WHERE account_id = :accountId")
    suspend fun deleteAttachmentsForAccount(accountId: String)

    /**
     * Selects only rows that have a local file, meaning downloaded and a non-empty local_path,
     * across all accounts, unlike getUnsyncedAttachments.
     */
    @Query("""
        SELECT * FROM attachments
        WHERE uploaded = 0
          AND downloaded = 1
          AND local_path != ''
        """)
    suspend fun getUnuploadedAttachments(): List<AttachmentEntity>

    /** The account's rows whose file is not uploaded yet. */
    @Query("SELECT * FROM attachments WHERE uploaded = 0 AND account_id = :accountId")
    suspend fun getUnsyncedAttachments(accountId: String): List<AttachmentEntity>

    /**
     * Counts the same rows getUnsyncedAttachments returns.
     */
    @Query("SELECT COUNT(*) FROM attachments WHERE uploaded = 0 AND account_id = :accountId")
    suspend fun getUnsyncedCount(accountId: String): Int

    /** The model's attachments other than its newest keepNewest. */
    @Query("SELECT * FROM attachments WHERE model = :model AND model_id = :modelId ORDER BY created_at DESC LIMIT -1 OFFSET :keepNewest")
    suspend fun getOldestForModel(model: String, modelId: String, keepNewest: Int): List<AttachmentEntity>

    /**
     * Sets both columns in one statement, so the flag and the path change together.
     */
    @Query("UPDATE attachments SET downloaded = 1, local_path = :localPath WHERE id = :id")
    suspend fun markAsDownloaded(id: String, localPath: String)

    @Query("UPDATE attachments SET uploaded = 1 WHERE id = :id")
    suspend fun markAsUploaded(id: String)

    @Query("DELETE FROM attachments")
    suspend fun truncateAttachments()

    /**
     * SUM over no rows is NULL in SQL, hence Long?: an account without attachments gives null, not
     * 0.
     */
    @Query("SELECT SUM(size) FROM attachments WHERE account_id = :accountId")
    suspend fun getTotalSizeForAccount(accountId: String): Long?

    @Query("DELETE FROM attachments WHERE model = :model AND model_id = :modelId")
    suspend fun deleteAttachmentsForModel(model: String, modelId: String)

    /**
     * Counts the same rows getAttachmentsForModel lists for one model id.
     */
    @Query("SELECT COUNT(*) FROM attachments WHERE model = :model AND model_id = :modelId")
    suspend fun getAttachmentCount(model: String, modelId: String): Int
}
