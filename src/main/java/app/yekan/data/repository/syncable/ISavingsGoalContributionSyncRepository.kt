/*
 * Savings goal contribution sync: a sync with optional progress reporting and a push of pending
 * contributions return Result, while per-id upsert, delete and update return nothing.
 */
package app.yekan.data.repository.syncable

interface ISavingsGoalContributionSyncRepository {
    suspend fun syncSavingsGoalContributions(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun pushPendingSavingsGoalContributions(): Result<Unit>
    suspend fun upsertSavingsGoalContribution(id: String)
    suspend fun deleteSavingsGoalContribution(id: String)
    suspend fun updateSavingsGoalContribution(id: String)
}
