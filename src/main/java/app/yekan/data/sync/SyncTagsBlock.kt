/*
 * Syncs the account's tags via the repository, with null as second argument.
 */
package app.yekan.data.sync

internal class SyncTagsBlock(private val manager: BackgroundSyncManager, private val accountId: String) {
    suspend operator fun invoke(): Result<Unit> =
        manager.tagRepository.syncTags(accountId, null)
}
