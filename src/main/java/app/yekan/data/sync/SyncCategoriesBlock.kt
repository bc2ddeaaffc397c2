/*
 * Syncs the account's categories via the repository, with null as second argument.
 */
package app.yekan.data.sync

internal class SyncCategoriesBlock(private val manager: BackgroundSyncManager, private val accountId: String) {
    suspend operator fun invoke(): Result<Unit> =
        manager.categoryRepository.syncCategories(accountId, null)
}
