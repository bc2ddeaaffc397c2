/*
 * Syncs the account's attachments via the repository, with null as second argument.
 */
package app.yekan.data.sync

internal class SyncAttachmentsBlock(
    private val manager: BackgroundSyncManager,
    private val accountId: String,
) {
    suspend operator fun invoke(): Result<Unit> =
        manager.attachmentRepository.syncAttachments(accountId, null)
}
