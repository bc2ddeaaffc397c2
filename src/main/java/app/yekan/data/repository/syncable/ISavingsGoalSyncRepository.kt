/*
 * Savings goal sync: the sync and the push of pending goals return Result, while per-id upsert,
 * delete and update return nothing.
 */
package app.yekan.data.repository.syncable

interface ISavingsGoalSyncRepository {
    suspend fun syncSavingsGoals(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun pushPendingSavingsGoals(): Result<Unit>
    suspend fun upsertSavingsGoal(id: String)
    suspend fun deleteSavingsGoal(id: String)
    suspend fun updateSavingsGoal(id: String)
}
