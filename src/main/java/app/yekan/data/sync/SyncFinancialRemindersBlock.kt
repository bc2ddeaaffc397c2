/*
 * Syncs the account's financial reminders via the reminder sync repository, with null as second
 * argument.
 */
package app.yekan.data.sync

internal class SyncFinancialRemindersBlock(
    private val manager: BackgroundSyncManager,
    private val accountId: String,
) {
    suspend operator fun invoke(): Result<Unit> =
        manager.financialReminderSyncRepository.syncFinancialReminders(accountId, null)
}
