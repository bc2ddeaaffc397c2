package app.yekan.data.repository.syncable

import android.net.Uri
import app.yekan.data.models.Attachment
import kotlinx.coroutines.flow.Flow

/**
 * Interface for Attachment repository
 */
interface IAttachmentRepository : SyncCapable {
    fun getAttachmentsForModel(modelId: String): Flow<List<Attachment>>
    /**
     * Copies the picked files into app storage and adds them as attachments of model/modelId;
     * onProgress receives the share of files done (0..1).
     */
    suspend fun saveAttachments(
        uris: List<Uri>,
        model: String,
        modelId: String,
        accountId: String,
        userId: String,
        onProgress: ((Float) -> Unit)?
    ): Result<List<Attachment>>
    /**
     * Unlike saveAttachments, the given list stands in for the attachments on modelId: file:// URIs
     * keep existing attachments, content:// URIs are added, the rest are deleted.
     */
    suspend fun replaceAttachments(
        uris: List<Uri>,
        model: String,
        modelId: String,
        accountId: String,
        userId: String,
        onProgress: ((Float) -> Unit)?
    ): Result<List<Attachment>>
    /**
     * The attachments stored for model/modelId the user may view.
     */
    suspend fun uploadAttachment(model: String, modelId: String): List<Attachment>
    suspend fun syncAttachments(accountId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    /**
     * Uploads the files of attachments not yet uploaded; the count uploaded.
     */
    suspend fun pullAttachments(onProgress: ((current: Int, total: Int) -> Unit)?): Result<Int>
    /**
     * The local path of the attachment's file, downloaded first when missing.
     */
    suspend fun downloadAttachment(attachmentId: String, onProgress: ((Float) -> Unit)?): Result<String>
    /** Deletes every attachment of model/modelId. */
    suspend fun deleteAttachment(model: String, modelId: String): Result<Unit>
}
