package app.yekan.data.repository.syncable

/**
 * Sync contract for savings goal contributions, keyed by id.
 */
interface ISavingsGoalContributionSyncRepository {
    suspend fun syncSavingsGoalContributions(userId: String, onProgress: (current: Int, total: Int) -> Unit)
    suspend fun pushPendingSavingsGoalContributions()
    suspend fun upsertSavingsGoalContribution(id: String)
    suspend fun deleteSavingsGoalContribution(id: String)
    /**
     * Returns null when no contribution exists for the id.
     */
    suspend fun fetchSavingsGoalContribution(id: String): SavingsGoalContribution?
}
