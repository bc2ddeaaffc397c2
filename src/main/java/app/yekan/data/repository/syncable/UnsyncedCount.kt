package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.getUnsyncedCount(
    accountId: Long
): Int = attachmentDao.getUnsyncedCount(accountId)
