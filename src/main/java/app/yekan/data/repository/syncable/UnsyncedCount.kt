/*
 * Returns the DAO's count of unsynced attachments for the given account.
 */
package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.getUnsyncedCount(
    accountId: String
): Int = attachmentDao.getUnsyncedCount(accountId)
