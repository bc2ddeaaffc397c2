/*
 * Runs the savings goal sync for one account through its repository.
 */
package app.yekan.data.sync

internal suspend fun BackgroundSyncManager.syncSavingsGoalsBlock(accountId: String): Result<Unit> {
		return savingsGoalSyncRepository.syncSavingsGoals(accountId, null)
	}
