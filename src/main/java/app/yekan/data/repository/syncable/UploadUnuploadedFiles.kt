/*
 * Uploads each unsynced attachment of the account and marks each success as uploaded in the DAO,
 * returning how many succeeded. Failed uploads are skipped.
 */
package app.yekan.data.repository.syncable

import app.yekan.utils.YekanLogger

import java.io.File

import kotlinx.coroutines.sync.withLock

suspend fun AttachmentRepositoryImpl.uploadUnuploadedFiles(accountId: String): Result<Int> = runCatching {
    var uploadedCount = 0

    for (attachment in attachmentDao.getUnsyncedAttachments(accountId = accountId)) {
        if (uploadAttachmentToServer(File(attachment.localPath), attachment).isSuccess) {
            attachmentDao.markAsUploaded(attachment.id)
            uploadedCount++
        }
    }

    uploadedCount
}
