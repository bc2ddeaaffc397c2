package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.needsDownload(): Boolean =
    attachmentDao.getNotDownloadedCount() > 0
