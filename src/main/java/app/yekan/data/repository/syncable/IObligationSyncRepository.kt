/*
 * Obligation sync: sync and push return Result, and per-id upsert and delete return nothing; there
 * is no per-id update.
 */
package app.yekan.data.repository.syncable

interface IObligationSyncRepository {
    suspend fun syncObligations(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun pushPendingObligations(): Result<Unit>
    suspend fun upsertObligation(id: String)
    suspend fun deleteObligation(id: String)
}
