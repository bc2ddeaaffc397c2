/*
 * Creates, edits, completes and soft-deletes financial reminders for an account. Each method runs
 * inside runCatching, so a failed validation, permission check or DAO call comes back as a failed
 * Result instead of throwing. Every mutation checks permission first and writes the local row
 * next. Only after that does it tell the sync repository and arm or cancel the reminder's alarm
 * through the scheduler.
 */
package app.yekan.data.repository.calendar

import javax.inject.Inject
import app.yekan.data.local.dao.CurrencyDao
import app.yekan.data.local.dao.FinancialReminderDao
import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.dao.PersonDao
import app.yekan.data.local.dao.SavingsGoalDao
import app.yekan.data.local.dao.TransactionDao
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.IFinancialReminderSyncRepository
import app.yekan.notifications.FinancialReminderScheduler

import java.util.TimeZone
import java.util.UUID

import javax.inject.Singleton

/**
 * The DAOs are public vals so the observeWorkspaceFor extension can read them. Only reminderDao is
 * used by the mutations here.
 */
@Singleton
class FinancialCalendarRepository @Inject constructor(
    val reminderDao: FinancialReminderDao,
    val obligationDao: ObligationDao,
    val savingsGoalDao: SavingsGoalDao,
    val transactionDao: TransactionDao,
    val currencyDao: CurrencyDao,
    val personDao: PersonDao,
    val accountRepository: IAccountRepository,
    val permissionGuard: AccountPermissionGuard,
    val syncRepository: IFinancialReminderSyncRepository,
    val scheduler: FinancialReminderScheduler,
) {
    /**
     * A null entity means create, otherwise edit. On success the Result holds the reminder id,
     * which is a fresh UUID for new rows.
     */
    suspend fun save(
        entity: FinancialReminderEntity?,
        title: String,
        description: String?,
        scheduledAt: Long,
        reminderType: String,
        amount: Double?,
        accountIdForReceivable: Long?,
        alertType: String,
    ): Result<String> = runCatching {
        // An edit stays on the reminder's own account even if the current account has since
        // changed. A missing current account becomes blank and fails the next check.
        val accountId = entity?.accountId ?: accountRepository.getCurrentAccount().orEmpty()
        // Each require throws IllegalArgumentException, which runCatching turns into a failure.
        // For example, a title of "   " trims to blank and is rejected.
        require(accountId.isNotBlank() && title.trim().isNotBlank())
        require(reminderType in listOf("GENERAL", "PLANNED_EXPENSE", "PLANNED_INCOME"))
        require(alertType in listOf("NOTIFICATION", "FULL_SCREEN_ALARM"))
        // PLANNED_EXPENSE with amount 0.0, or with no currency id, is rejected. GENERAL reminders
        // skip this check.
        if (reminderType != "GENERAL") require(amount != null && amount > 0.0 && accountIdForReceivable != null)
        // The permission action is chosen by whether this is a create or an update.
        permissionGuard.requirePermission(accountId, if (entity == null) "create" else "update", "Transaction")
        // The edit applies to the row as stored now: another device may have completed or deleted
        // it since the form loaded it.
        val current = entity?.let { requireNotNull(reminderDao.get(it.id)) { "Reminder not found" } }
        val now = System.currentTimeMillis()
        // A GENERAL reminder drops any amount it was passed, even a non-null one, and its currency
        // (passed as accountIdForReceivable).
        val safeAmount = if (reminderType == "GENERAL") null else amount
        val currencyId = if (reminderType == "GENERAL") null else accountIdForReceivable
        // A changed time or alert type re-arms the local notification
        val scheduleChanged = current != null && (current.scheduledAt != scheduledAt || current.alertType != alertType || !current.notificationEnabled)
        // An edit keeps the stored id, accountId, timezone and createdAt. A new row is stamped
        // with the device's default time zone. Clearing localNotifiedAt lets the rescheduled alarm
        // fire again.
        val reminder = current?.copy(title = title.trim(), description = description?.trim()?.ifBlank { null }, scheduledAt = scheduledAt, kind = reminderType, amount = safeAmount, currencyId = currencyId, alertType = alertType, notificationEnabled = true, localNotifiedAt = if (scheduleChanged) null else current.localNotifiedAt, updatedAt = now) ?: FinancialReminderEntity(
            id = UUID.randomUUID().toString(), accountId = accountId, title = title.trim(), description = description?.trim()?.ifBlank { null },
            scheduledAt = scheduledAt, timezone = TimeZone.getDefault().id, kind = reminderType, amount = safeAmount, currencyId = currencyId,
            notificationEnabled = true, alertType = alertType, createdAt = now, updatedAt = now,
        )
        // A new row is announced with upsert and an edit with update.
        if (entity == null) { reminderDao.insert(reminder); syncRepository.upsertFinancialReminder(reminder.id) } else { reminderDao.update(reminder); syncRepository.updateFinancialReminder(reminder.id) }
        // The alarm is scheduled on every save, not only when scheduleChanged is true.
        scheduler.schedule(reminder)
        reminder.id
    }

    /**
     * Writes the passed object back with COMPLETED status, so any other field values it holds
     * overwrite the stored row.
     */
    suspend fun complete(reminder: FinancialReminderEntity): Result<Unit> = runCatching {
        permissionGuard.requirePermission(reminder.accountId, "update", "FinancialReminder")
        val now = System.currentTimeMillis()
        reminderDao.update(reminder.copy(status = "COMPLETED", completedAt = now, updatedAt = now))
        scheduler.cancelAlarm(reminder.id)
        syncRepository.updateFinancialReminder(reminder.id)
    }

    suspend fun delete(reminder: FinancialReminderEntity): Result<Unit> = runCatching {
        permissionGuard.requirePermission(reminder.accountId, "delete", "FinancialReminder")
        // The row stays in the table with a deletion timestamp. Cancelling the alarm keeps a
        // deleted reminder from still going off.
        reminderDao.softDelete(reminder.id, System.currentTimeMillis())
        scheduler.cancelAlarm(reminder.id)
        syncRepository.deleteFinancialReminder(reminder.id)
    }
}
