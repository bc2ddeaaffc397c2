/*
 * Syncs the account's wallets via the repository, with null as second argument.
 */
package app.yekan.data.sync

internal class SyncWalletsBlock(private val manager: BackgroundSyncManager, private val accountId: String) {
    suspend operator fun invoke(): Result<Unit> =
        manager.walletRepository.syncWallets(accountId, null)
}
