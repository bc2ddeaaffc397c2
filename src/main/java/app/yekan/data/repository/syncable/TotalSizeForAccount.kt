/*
 * Returns the account's total attachment size, or 0 when the DAO gives null.
 */
package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.getTotalSizeForAccount(
    accountId: String
): Long = attachmentDao.getTotalSizeForAccount(accountId) ?: 0L
