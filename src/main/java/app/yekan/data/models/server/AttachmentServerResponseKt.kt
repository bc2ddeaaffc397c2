@file:JvmName("AttachmentServerResponseKt")

package app.yekan.data.models.server

import app.yekan.data.models.Attachment

/** Missing text fields become "" and a missing size 0; the file is not on this device yet. */
fun AttachmentServerResponse.toDomain(): Attachment = Attachment(
    id = id,
    name = name ?: "",
    model = model ?: "",
    modelId = modelId ?: "",
    size = size ?: 0L,
    extension = extension ?: "",
    accountId = accountId ?: "",
    userId = userId ?: "",
    createdAt = createdAt ?: "",
    mimeType = mimeType,
    uploaded = true
)

/** The partial payload carries no id, so the caller supplies it with the record and owner ids. */
fun PartialAttachmentServerResponse.toDomain(
    objectId: String,
    model: String,
    modelId: String,
    accountId: String,
    userId: String
): Attachment = Attachment(
    id = objectId,
    name = name ?: "",
    model = model,
    modelId = modelId,
    size = size ?: 0L,
    extension = extension ?: "",
    accountId = accountId,
    userId = userId,
    createdAt = createdAt ?: "",
    mimeType = mimeType,
    uploaded = true
)
