/*
 * Financial reminder sync: the sync and push calls report their outcome through Result, while the
 * per-id upsert, delete and update calls return nothing.
 */
package app.yekan.data.repository.syncable

interface IFinancialReminderSyncRepository {
    suspend fun syncFinancialReminders(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun pushPendingFinancialReminders(): Result<Unit>
    suspend fun upsertFinancialReminder(id: String)
    suspend fun deleteFinancialReminder(id: String)
    suspend fun updateFinancialReminder(id: String)
}
