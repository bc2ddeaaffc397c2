package app.yekan.data.repository.syncable

import java.io.File

suspend fun AttachmentRepositoryImpl.uploadUnuploadedFiles(accountId: String): Result<Int> = runCatching {
    var uploadedCount = 0

    for (attachment in attachmentDao.getUnsyncedAttachments(accountId = accountId)) {
        if (uploadAttachmentToServer(File(attachment.name), attachment).isSuccess) {
            uploadedCount++
        }
    }

    uploadedCount
}
