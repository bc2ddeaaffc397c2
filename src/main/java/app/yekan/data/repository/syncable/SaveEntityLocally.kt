package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AttachmentEntity

suspend fun AttachmentRepositoryImpl.saveEntityLocally(entity: AttachmentEntity) =
    attachmentDao.insert(entity)
