/*
 * Uploads each unsynced attachment of the active account and marks each successful one synced in
 * syncState, returning the success count.
 */
package app.yekan.data.repository.syncable

import java.io.File

suspend fun AttachmentRepositoryImpl.push(): Result<Int> = runCatching {
    // The counter lives outside the conflict-handling block so it can be returned after the block
    // ends.
    var pushedCount = 0

    syncState.withConflictHandling {
        // Get local unsynced attachments
        val unsyncedAttachments = attachmentDao.getUnsyncedAttachments(
            accountId = activeAccountId ?: ""
        )

        for (attachment in unsyncedAttachments) {
            // Upload file bytes
            val uploadResult = uploadAttachmentToServer(File(attachment.localPath), attachment)

            // A failed upload is neither marked nor counted, and the loop moves on to the next
            // attachment.
            if (uploadResult.isSuccess) {
                // Mark as synced
                syncState.markEntitySynced(
                    localId = attachment.id,
                    remoteId = attachment.id
                )
                pushedCount++
            }
        }
    }

    pushedCount
}
