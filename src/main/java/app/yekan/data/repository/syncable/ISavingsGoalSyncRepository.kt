package app.yekan.data.repository.syncable

/**
 * Sync contract for savings goals, keyed by id.
 */
interface ISavingsGoalSyncRepository {
    suspend fun syncSavingsGoals(userId: String, onProgress: (current: Int, total: Int) -> Unit)
    suspend fun pushPendingSavingsGoals()
    suspend fun upsertSavingsGoal(id: String)
    suspend fun deleteSavingsGoal(id: String)
    /**
     * Returns null when no goal exists for the id.
     */
    suspend fun fetchSavingsGoal(id: String): SavingsGoal?
}
