/*
 * Reconciles one model record's attachments in three steps. It soft-deletes the removed ids
 * locally, fetches that record's remote attachments changed since the given time, and passes them
 * with the local list to syncAttachments. Any thrown error becomes a failed Result.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AttachmentEntity

suspend fun AttachmentRepositoryImpl.updateAttachmentsForModel(
    model: String,
    modelId: String,
    accountId: String,
    localAttachments: List<AttachmentEntity>?,
    removedAttachmentIds: List<String>,
    since: Long?
): Result<Unit> = runCatching {
    for (attachmentId in removedAttachmentIds) {
        softDeleteEntityLocally(attachmentId)
    }

    val remoteAttachments = attachmentApiService.getAttachmentsForModel(
        model = model,
        modelId = modelId,
        accountId = accountId,
        since = since
    )

    // An empty remote list skips syncAttachments, so the soft deletes are then the only local
    // change.
    if (remoteAttachments.isNotEmpty()) {
        syncAttachments(
            localEntities = localAttachments,
            remoteEntities = remoteAttachments,
            localId = { it.id },
            remoteId = { it.id },
            toLocal = { it.toAttachmentEntity() },
            toRemote = { it.toSyncEntity() },
            model = model,
            modelId = modelId
        )
    }
}
