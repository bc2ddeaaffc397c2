/*
 * Syncs the account's persons via the repository, returning its Result unchanged.
 */
package app.yekan.data.sync

internal class SyncPersonsBlock(private val manager: BackgroundSyncManager, private val accountId: String) {
    suspend operator fun invoke(): Result<Unit> =
        manager.personRepository.syncPersons(accountId)
}
