/*
 * Runs the savings goal contribution sync for one account through its repository.
 */
package app.yekan.data.sync

internal suspend fun BackgroundSyncManager.syncSavingsGoalContributionsBlock(accountId: String): Result<Unit> {
		return savingsGoalContributionSyncRepository.syncSavingsGoalContributions(accountId, null)
	}
