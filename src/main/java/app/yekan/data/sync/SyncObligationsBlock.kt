/*
 * Runs the obligation sync for one account through its repository.
 */
package app.yekan.data.sync

internal suspend fun BackgroundSyncManager.syncObligationsBlock(accountId: String): Result<Unit> {
		return obligationSyncRepository.syncObligations(accountId, null)
	}
