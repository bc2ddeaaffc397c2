/*
 * Obligation settlement sync: the sync and the push of pending settlements return Result, while
 * the per-id upsert, delete and update calls return nothing.
 */
package app.yekan.data.repository.syncable

interface IObligationSettlementSyncRepository {
    suspend fun syncObligationSettlements(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun pushPendingObligationSettlements(): Result<Unit>
    suspend fun upsertObligationSettlement(id: String)
    suspend fun deleteObligationSettlement(id: String)
    suspend fun updateObligationSettlement(id: String)
}
