/*
 * Stores file attachments in Room and converts them to and from the domain Attachment. Each row
 * ties a file to a record through the model and model_id pair, and holds the file's path on the
 * device along with flags for whether it was uploaded and downloaded. Reading copies every column
 * across, while writing takes the local path and the upload flag from the caller rather than from
 * the domain object.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import app.yekan.data.models.Attachment

/**
 * The model and model_id pair is indexed together so that all attachments of one record can be
 * found in one lookup; account, user and creation time get their own indexes.
 */
@Entity(
    tableName = "attachments",
    indices = [
        Index(value = ["model", "model_id"]),
        Index(value = ["account_id"]),
        Index(value = ["user_id"]),
        Index(value = ["created_at"]),
    ]
)
data class AttachmentEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "model")
    val model: String,
    @ColumnInfo(name = "model_id")
    val modelId: String,
    @ColumnInfo(name = "size")
    val size: Long,
    @ColumnInfo(name = "extension")
    val extension: String,
    @ColumnInfo(name = "account_id")
    val accountId: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "created_at")
    val createdAt: String,
    @ColumnInfo(name = "local_path")
    val localPath: String,
    @ColumnInfo(name = "mime_type")
    val mimeType: String? = null,
    @ColumnInfo(name = "uploaded")
    val uploaded: Boolean = false,
    @ColumnInfo(name = "downloaded")
    val downloaded: Boolean = false
)

fun AttachmentEntity.toAttachment(): Attachment = Attachment(
    id = id,
    name = name,
    model = model,
    modelId = modelId,
    size = size,
    extension = extension,
    accountId = accountId,
    userId = userId,
    createdAt = createdAt,
    mimeType = mimeType,
    localPath = localPath,
    uploaded = uploaded,
    downloaded = downloaded
)

/**
 * The caller decides localPath and uploaded: a file just saved to disk and not yet sent would pass
 * its path and false. The downloaded flag is copied from the domain object.
 */
fun Attachment.toEntity(localPath: String, uploaded: Boolean): AttachmentEntity = AttachmentEntity(
    id = id,
    name = name,
    model = model,
    modelId = modelId,
    size = size,
    extension = extension,
    accountId = accountId,
    userId = userId,
    createdAt = createdAt,
    localPath = localPath,
    mimeType = mimeType,
    uploaded = uploaded,
    downloaded = downloaded
)
