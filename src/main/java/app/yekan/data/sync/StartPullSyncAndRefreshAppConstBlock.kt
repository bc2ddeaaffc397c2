/*
 * Starts the app-constants and entitlement refreshes concurrently, then walks a fixed list of sync
 * labels in order, handing each matching repository to the manager's pull-and-push sync. It
 * finally waits for both refreshes before returning the entitlement result.
 */
package app.yekan.data.sync

import app.yekan.data.models.EntitlementSnapshot
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class StartPullSyncAndRefreshAppConstBlock(private val manager: BackgroundSyncManager) {
    suspend operator fun invoke(): Result<EntitlementSnapshot> = coroutineScope {
        // Both refreshes are launched as children of coroutineScope, so they run alongside the
        // sync loop, and an exception thrown by either cancels the whole block.
        val appConstantsRefresh = async { manager.refreshAppConstants() }
        val entitlementRefresh = async { manager.entitlementRepository.refresh() }

        // Looking repositories up by label keeps them apart from the order below. A label missing
        // from this map is skipped by the null check.
        val repositories = mapOf(
            "Account" to manager.accountRepository,
            "Tag" to manager.tagRepository,
            "Person" to manager.personRepository,
            "Wallet" to manager.walletRepository,
            "Category" to manager.categoryRepository,
            "Transaction" to manager.transactionRepository,
            "Obligation" to manager.obligationSyncRepository,
            "ObligationSettlement" to manager.obligationSettlementSyncRepository,
            "SavingsGoal" to manager.savingsGoalSyncRepository,
            "SavingsGoalContribution" to manager.savingsGoalContributionSyncRepository,
            "FinancialReminder" to manager.financialReminderSyncRepository,
            "Attachment" to manager.attachmentRepository,
        )

        // Sync order
        listOf(
            "Account",
            "Tag",
            "Person",
            "Category",
            "Wallet",
            "Transaction",
            "Obligation",
            "ObligationSettlement",
            "SavingsGoal",
            "SavingsGoalContribution",
            "FinancialReminder",
            "Attachment",
        ).forEach { label ->
            val repository = repositories[label]
            if (repository != null) {
                manager.startPullAndPushSync(label, repository)
            }
        }

        // The constants result is discarded; it is awaited only so the refresh finishes first. The
        // block's value is the last expression, entitlementRefresh.await(), so callers get the
        // entitlement outcome.
        appConstantsRefresh.await()
        entitlementRefresh.await()
    }
}
