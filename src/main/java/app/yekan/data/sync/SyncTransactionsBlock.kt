/*
 * Runs the transaction sync for one account through the transaction repository.
 */
package app.yekan.data.sync

internal suspend fun BackgroundSyncManager.syncTransactionsBlock(accountId: String): Result<Unit> {
		return transactionRepository.syncTransactions(accountId, null)
	}
