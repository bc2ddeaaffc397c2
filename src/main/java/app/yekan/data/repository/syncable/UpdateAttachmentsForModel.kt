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
        deleteLocalEntity(attachmentId)
    }

    val remoteAttachments = attachmentApiService.getAttachmentsForModel(
        model = model,
        modelId = modelId,
        accountId = accountId
    ).body().orEmpty()

    if (remoteAttachments.isNotEmpty()) {
        for (remote in remoteAttachments) {
            // The server's row names no model, account or owner; a blank owner and path keep the
            // stored ones
            saveEntityLocally(
                AttachmentEntity(
                    remote.id, remote.name, model, modelId, remote.size, remote.extension, accountId,
                    userId = "", createdAt = remote.created_at, localPath = "", mimeType = remote.mime_type,
                    uploaded = true
                )
            )
        }
    }
}
