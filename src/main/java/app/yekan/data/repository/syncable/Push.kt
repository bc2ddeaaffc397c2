package app.yekan.data.repository.syncable

import java.io.File
import kotlinx.coroutines.sync.withLock

suspend fun AttachmentRepositoryImpl.push(): Result<Int> = runCatching {
    var pushedCount = 0

    mutex.withLock {
        // Get local unsynced attachments
        val unsyncedAttachments = attachmentDao.getUnsyncedAttachments(
            accountId = resolveServerId() ?: ""
        )

        for (attachment in unsyncedAttachments) {
            // Upload file bytes
            val uploadResult = uploadAttachmentToServer(File(attachment.name), attachment)

            if (uploadResult.isSuccess) {
                // Mark as synced
                attachmentDao.markAsUploaded(attachment.id)
                pushedCount++
            }
        }
    }

    pushedCount
}
