package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.getTotalSizeForAccount(
    accountId: Long
): Long = attachmentDao.getTotalSizeForAccount(accountId) ?: 0L
