/*
 * Runs the obligation settlement sync for one account through its repository.
 */
package app.yekan.data.sync

internal suspend fun BackgroundSyncManager.syncObligationSettlementsBlock(accountId: String): Result<Unit> {
		return obligationSettlementSyncRepository.syncObligationSettlements(accountId, null)
	}
