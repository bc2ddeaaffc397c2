package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AttachmentEntity
import kotlinx.coroutines.flow.Flow

/**
 * Interface for Attachment repository
 */
interface IAttachmentRepository : SyncCapable {
    fun getAttachmentsForModel(modelId: String): Flow<List<AttachmentEntity>>
    /**
     * Adds to the attachments already on modelId; onDuplicate receives the id of each attachment
     * that clashes with an existing one.
     */
    suspend fun saveAttachments(
        attachments: List<AttachmentEntity>,
        modelId: String,
        folderType: String,
        userId: String,
        accountId: String,
        onDuplicate: (String) -> Unit
    )
    /**
     * Unlike saveAttachments, the given list stands in for the attachments on modelId rather than
     * adding to them.
     */
    suspend fun replaceAttachments(
        attachments: List<AttachmentEntity>,
        modelId: String,
        folderType: String,
        userId: String,
        accountId: String,
        onDuplicate: (String) -> Unit
    )
    /**
     * Returns a String result of the upload of the file at filePath into folderId.
     */
    suspend fun uploadAttachment(filePath: String, folderId: String): String
    suspend fun syncAttachments(accountId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun pullAttachments(onProgress: ((current: Int, total: Int) -> Unit)?): Result<Int>
    /**
     * onComplete is called with a String once the download finishes.
     */
    suspend fun downloadAttachment(attachmentId: String, onComplete: (String) -> Unit)
    suspend fun deleteAttachment(attachmentId: String, fileName: String)
}
