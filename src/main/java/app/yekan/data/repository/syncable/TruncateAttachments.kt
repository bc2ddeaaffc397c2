/*
 * Deletes the attachments the DAO picks as oldest for one model and modelId, sparing the newest
 * keepNewest, with one deleteAttachment call each.
 */
package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.truncateAttachments(
    model: String,
    modelId: String,
    keepNewest: Int
) {
    // Get the oldest attachments, excluding the newest `keepNewest`
    val oldest = attachmentDao.getOldestForModel(
        model = model,
        modelId = modelId,
        keepNewest = keepNewest
    )
    for (attachment in oldest) {
        deleteAttachment(attachment.id)
    }
}
