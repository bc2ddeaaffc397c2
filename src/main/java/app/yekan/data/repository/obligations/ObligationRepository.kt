/*
 * Manages debts owed to or by a person within an account: it creates and soft-deletes obligations,
 * and records, updates and deletes the settlements that pay them off, while also exposing a
 * combined live view. Every write method first checks the account permission, then validates
 * input, writes to the local DAO, queues the change for sync and finally reconciles the
 * obligation's due-date reminder, in that order. Settlements paid from a wallet get a linked
 * transaction, created or replaced through the transaction repository. When a later step fails,
 * catch blocks undo the earlier transaction or settlement change and rethrow, so the surrounding
 * runCatching returns a failure.
 */
package app.yekan.data.repository.obligations

import android.content.Context

import app.yekan.R
import app.yekan.data.local.dao.CurrencyDao
import app.yekan.data.local.dao.FinancialReminderDao
import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.IFinancialReminderSyncRepository
import app.yekan.data.repository.syncable.IObligationSettlementSyncRepository
import app.yekan.data.repository.syncable.IObligationSyncRepository
import app.yekan.data.repository.syncable.IPersonRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.notifications.FinancialReminderScheduler

import java.util.TimeZone
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Holds no mutable state of its own; all data lives behind the injected DAOs and repositories, and
 * the context is used only to resolve reminder titles.
 */
@Singleton
class ObligationRepository @Inject constructor(
    private val obligationDao: ObligationDao,
    private val accountRepository: IAccountRepository,
    private val personRepository: IPersonRepository,
    private val walletRepository: IWalletRepository,
    private val currencyDao: CurrencyDao,
    private val transactionRepository: ITransactionRepository,
    private val obligationSyncRepository: IObligationSyncRepository,
    private val settlementSyncRepository: IObligationSettlementSyncRepository,
    private val permissionGuard: AccountPermissionGuard,
    private val financialReminderDao: FinancialReminderDao,
    private val financialReminderScheduler: FinancialReminderScheduler,
    private val financialReminderSyncRepository: IFinancialReminderSyncRepository,
    @ApplicationContext private val context: Context,
) {

    /** The active account's obligations with their settlements, persons, wallets and currencies. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeWorkspace(): Flow<ObligationWorkspace> =
        accountRepository.observeAccounts().flatMapLatest { account ->
            if (account == null) {
                // With no active account this emits a single empty workspace, so observers get a
                // value instead of waiting; flatMapLatest drops the previous account's inner flow
                // whenever the account changes.
                flowOf(ObligationWorkspace())
            } else {
                // combine emits only after all five sources have produced a value, then re-emits
                // on any change, handing the latest snapshot of each to observeWorkspaceCombine
                // for assembly.
                combine(
                    obligationDao.observeObligations(account.id),
                    obligationDao.observeSettlements(account.id),
                    personRepository.observePerson(account.id),
                    walletRepository.observeWallet(account.id),
                    currencyDao.getAllCurrencies(),
                ) { obligations, settlements, persons, wallets, currencies ->
                    observeWorkspaceCombine(account, obligations, settlements, persons, wallets, currencies)
                }
            }
        }

    /**
     * Returns the new obligation's id; a failed permission check, a require or a DAO error becomes
     * a failed Result rather than an exception.
     */
    suspend fun createObligation(
        accountId: String,
        personId: String,
        direction: ObligationDirection,
        amount: Double,
        currencyId: Long,
        issuedAtTimestamp: Long,
        dueAtTimestamp: Long?,
        calendarReminderEnabled: Boolean,
        description: String?,
    ): Result<String> = runCatching {
        permissionGuard.requirePermission(accountId, "create", "Transaction")
        // isFinite rejects NaN and both infinities, so only a real positive amount passes.
        require(amount.isFinite() && amount > 0.0) { "Amount must be greater than zero" }
        // Takes only the first current emission of the account's person list, so the person must
        // already exist in that list.
        require(personRepository.observePerson(accountId).first().any { it.id == personId }) {
            "Person not found"
        }
        requireNotNull(currencyDao.getCurrencyById(currencyId)) { "Currency not found" }
        // A due date equal to the issue date is allowed; a null due date means the obligation has
        // none.
        require(dueAtTimestamp == null || dueAtTimestamp >= issuedAtTimestamp) {
            "Due date cannot be before issue date"
        }
        val now = System.currentTimeMillis()
        val id = UUID.randomUUID().toString()
        // The note is trimmed and stored as null when blank, and the reminder flag is forced false
        // without a due date, so a request with a reminder but no due date saves the flag as
        // false.
        val entity = ObligationEntity(
            id = id,
            accountId = accountId,
            personId = personId,
            direction = direction.name,
            originalAmount = amount,
            currencyId = currencyId,
            issuedAt = issuedAtTimestamp,
            dueAt = dueAtTimestamp,
            calendarReminderEnabled = calendarReminderEnabled && dueAtTimestamp != null,
            note = description?.trim()?.takeIf { it.isNotEmpty() },
            createdAt = now,
            updatedAt = now,
        )
        // The local row is written before sync and reminder handling, because both read the stored
        // obligation by id.
        obligationDao.insertObligation(entity)
        obligationSyncRepository.upsertObligation(id)
        syncObligationReminder(entity)
        id
    }

    suspend fun deleteObligation(record: ObligationRecord): Result<Unit> = runCatching {
        permissionGuard.requirePermission(record.obligation.accountId, "delete", "Transaction")
        // The check uses the settlements carried by the caller's record, not a fresh DAO read.
        require(record.settlements.isEmpty()) {
            "An obligation with settlements cannot be deleted"
        }
        val deletedAt = System.currentTimeMillis()
        obligationDao.softDeleteObligation(record.obligation.id, deletedAt)
        obligationSyncRepository.deleteObligation(record.obligation.id)
        // Passes a copy carrying deletedAt, so syncObligationReminder sees the obligation as
        // deleted and removes any live reminder.
        syncObligationReminder(record.obligation.copy(deletedAt = deletedAt))
    }

    suspend fun deleteSettlement(
        record: ObligationRecord,
        settlement: ObligationSettlementEntity,
    ): Result<Unit> = runCatching {
        permissionGuard.requirePermission(record.obligation.accountId, "delete", "Transaction")
        // Re-reads the settlement instead of trusting the argument; a settlement that belongs to
        // another obligation is reported with the same "not found" message.
        val current = obligationDao.getSettlement(settlement.id)
            ?: throw IllegalArgumentException("Settlement not found")
        require(current.obligationId == record.obligation.id) { "Settlement not found" }
        val now = System.currentTimeMillis()
        // The returned deleted row supplies the linked transaction id and is what gets restored if
        // a later step fails.
        val deleted = obligationDao.softDeleteSettlement(current.id, now)
        try {
            // Only wallet settlements store a transaction id, so other methods skip the
            // transaction delete.
            deleted.transactionId?.let {
                transactionRepository.deleteTransaction(it)
            }
            settlementSyncRepository.deleteObligationSettlement(current.id)
            // The obligation is re-read after the settlement change so the reminder check sees its
            // stored status rather than the caller's copy.
            syncObligationReminder(
                obligationDao.getObligation(record.obligation.id)
                    ?: throw IllegalArgumentException("Obligation not found"),
            )
        } catch (e: Exception) {
            // Undo the soft delete when the follow-up work fails
            obligationDao.restoreSettlement(deleted, System.currentTimeMillis())
            throw e
        }
    }

    /** Deletes the settlement that [transactionId] paid, and the transaction with it; false when it paid none. */
    suspend fun deleteSettlementOfTransaction(transactionId: String): Boolean {
        // Returns false when no active settlement points at this transaction or its obligation no
        // longer exists.
        val settlement = obligationDao.getActiveSettlementByTransactionId(transactionId) ?: return false
        val obligation = obligationDao.getObligation(settlement.obligationId) ?: return false
        // deleteSettlement reads only the obligation's id and account id from the record, so empty
        // settlements and null fields are enough; getOrThrow turns a failed deletion into an
        // exception instead of false.
        deleteSettlement(ObligationRecord(obligation, emptyList(), null, null), settlement).getOrThrow()
        return true
    }

    suspend fun recordSettlement(
        record: ObligationRecord,
        amount: Double,
        method: SettlementMethod,
        walletId: String?,
        paidAtTimestamp: Long,
        description: String?,
    ): Result<SettlementRecordResult> = runCatching {
        permissionGuard.requirePermission(record.obligation.accountId, "create", "Transaction")
        require(amount.isFinite() && amount > 0.0) { "Amount must be greater than zero" }
        // The epsilon absorbs rounding: with 33.333333 remaining, an amount of 33.3333335 passes
        // because it is below 33.333334.
        require(amount <= record.remainingAmount + MONEY_EPSILON) {
            "Settlement amount is greater than the remaining balance"
        }
        // Only the WALLET method needs a wallet; it must belong to the same account and use the
        // debt's currency, and any other method leaves wallet and transaction null.
        val wallet = if (method == SettlementMethod.WALLET) {
            requireNotNull(walletId) { "Wallet is required" }
            val selectedWallet = walletRepository.getWalletById(walletId)
                ?: throw IllegalArgumentException("Wallet not found")
            require(selectedWallet.accountId == record.obligation.accountId) {
                "Wallet belongs to another account"
            }
            require(selectedWallet.currencyId == record.obligation.currencyId) {
                "Wallet currency must match the debt currency"
            }
            selectedWallet
        } else {
            null
        }
        val cleanDescription = description?.trim()?.takeIf { it.isNotEmpty() }
        val linkedTransaction = wallet?.let {
            // A receivable being paid brings money in, so it is recorded as income; a payable is
            // recorded as an expense.
            val type = if (record.direction == ObligationDirection.RECEIVABLE)
                TransactionType.INCOME
            else
                TransactionType.EXPENSE
            // The transaction is created before the settlement row so the settlement can store its
            // id.
            transactionRepository.createTransactionWithDetails(
                amount = amount,
                type = type,
                walletId = it.id,
                personId = record.obligation.personId,
                categoryId = null,
                billId = null,
                occurredAtMillis = paidAtTimestamp,
                tagIds = emptyList(),
                attachmentIds = emptyList(),
                note = cleanDescription,
            )
        }
        val settlementId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        val settlement = ObligationSettlementEntity(
            id = settlementId,
            obligationId = record.obligation.id,
            amount = amount,
            method = method.name,
            settledAt = paidAtTimestamp,
            walletId = wallet?.id,
            transactionId = linkedTransaction?.id,
            note = cleanDescription,
            createdAt = now,
            updatedAt = now,
        )
        // The settlement write, its sync and the reminder reconciliation run after the transaction
        // exists, so a failure here has to clean that transaction up.
        try {
            obligationDao.recordSettlement(settlement)
            settlementSyncRepository.upsertObligationSettlement(settlementId)
            syncObligationReminder(
                obligationDao.getObligation(record.obligation.id)
                    ?: throw IllegalArgumentException("Obligation not found"),
            )
        } catch (e: Exception) {
            // Remove the wallet transaction created for this settlement
            linkedTransaction?.let { transactionRepository.deleteTransaction(it.id) }
            throw e
        }
        // Returns the new settlement id and, for wallet settlements, the linked transaction id.
        SettlementRecordResult(settlementId, linkedTransaction?.id)
    }

    /**
     * The reminder shares the obligation's id, so there is at most one per obligation; reading
     * including deleted rows lets a soft-deleted reminder be updated instead of a second one being
     * inserted.
     */
    private suspend fun syncObligationReminder(obligation: ObligationEntity) {
        val current = financialReminderDao.getIncludingDeleted(obligation.id)
        // A reminder is wanted only for a live obligation with reminders on, a due date and a
        // status other than SETTLED.
        val shouldExist = obligation.deletedAt == null &&
                obligation.calendarReminderEnabled &&
                obligation.dueAt != null &&
                obligation.status != "SETTLED"
        if (!shouldExist) {
            // Nothing to remove when no reminder exists or it is already soft-deleted.
            if (current == null || current.deletedAt != null) return
            val deletedAt = System.currentTimeMillis()
            financialReminderDao.softDelete(obligation.id, deletedAt)
            financialReminderScheduler.cancelAlarm(obligation.id)
            financialReminderSyncRepository.deleteFinancialReminder(obligation.id)
            return
        }
        // The person's full name becomes the description, and a missing or blank name becomes
        // null.
        val personName = personRepository.observePerson(obligation.accountId).first()
            .find { it.id == obligation.personId }?.full_name.orEmpty().ifBlank { null }
        val title = context.getString(
            if (obligation.direction == "RECEIVABLE")
                R.string.reminder_receivable_title
            else
                R.string.reminder_payable_title
        )
        val now = System.currentTimeMillis()
        // The reminder is scheduled at the due date in the device's current default time zone.
        val entity = FinancialReminderEntity(
            id = obligation.id,
            accountId = obligation.accountId,
            title = title,
            description = personName,
            scheduledAt = requireNotNull(obligation.dueAt),
            timezone = TimeZone.getDefault().id,
            kind = "GENERAL",
            notificationEnabled = true,
            status = "SCHEDULED",
            localNotifiedAt = current?.takeIf {
                it.scheduledAt == obligation.dueAt
            }?.localNotifiedAt,
            createdAt = current?.createdAt ?: now,
            updatedAt = now,
        )
        // An existing row, even a soft-deleted one, is updated and synced as an update; otherwise
        // the reminder is inserted and upserted.
        if (current != null) {
            financialReminderDao.update(entity)
            financialReminderSyncRepository.updateFinancialReminder(entity.id)
        } else {
            financialReminderDao.insert(entity)
            financialReminderSyncRepository.upsertFinancialReminder(entity.id)
        }
        // Scheduling comes last, after the reminder row is saved.
        financialReminderScheduler.schedule(entity)
    }

    /**
     * The settlement's method cannot change here; it is always taken from the stored row.
     */
    suspend fun updateSettlement(
        record: ObligationRecord,
        settlement: ObligationSettlementEntity,
        amount: Double,
        walletId: String?,
        paidAtTimestamp: Long,
        description: String?,
    ): Result<SettlementUpdateResult> = runCatching {
        permissionGuard.requirePermission(record.obligation.accountId, "update", "Transaction")
        val current = obligationDao.getSettlement(settlement.id)
            ?: throw IllegalArgumentException("Settlement not found")
        require(current.obligationId == record.obligation.id) { "Settlement not found" }
        require(amount.isFinite() && amount > 0.0) { "Amount must be greater than zero" }
        // The settlement's own current amount is added back to the remaining balance: with 20
        // remaining and a current amount of 30, the new amount may be up to 50.
        require(amount <= record.remainingAmount + current.amount + MONEY_EPSILON) {
            "Settlement amount is greater than the remaining balance"
        }
        // valueOf throws for a stored method name that matches no constant, which runCatching
        // turns into a failure.
        val method = SettlementMethod.valueOf(current.method)
        val wallet = if (method == SettlementMethod.WALLET) {
            requireNotNull(walletId) { "Wallet is required" }
            val selectedWallet = walletRepository.getWalletById(walletId)
                ?: throw IllegalArgumentException("Wallet not found")
            require(selectedWallet.accountId == record.obligation.accountId) {
                "Wallet belongs to another account"
            }
            require(selectedWallet.currencyId == record.obligation.currencyId) {
                "Wallet currency must match the debt currency"
            }
            selectedWallet
        } else {
            null
        }
        val cleanDescription = description?.trim()?.takeIf { it.isNotEmpty() }
        // The transaction is read before it is replaced, and this snapshot is what the catch block
        // restores.
        val updatedTransaction = current.transactionId?.let {
            transactionRepository.getTransactionById(it)
        }
        // A wallet settlement must already have its linked transaction; it is replaced in place,
        // keeping the same id, category and tags while taking the new amount, wallet, date and
        // person.
        if (method == SettlementMethod.WALLET) {
            val transactionId = requireNotNull(current.transactionId) {
                "Settlement transaction not found"
            }
            requireNotNull(updatedTransaction) {
                "Settlement transaction not found"
            }
            requireNotNull(wallet)
            val type = if (record.direction == ObligationDirection.RECEIVABLE)
                TransactionType.INCOME
            else
                TransactionType.EXPENSE
            transactionRepository.replaceTransaction(
                id = transactionId,
                amount = amount,
                type = type,
                walletId = wallet.id,
                personId = record.obligation.personId,
                categoryId = updatedTransaction.category_id,
                occurredAtMillis = paidAtTimestamp,
                tagIds = updatedTransaction.tag_ids.orEmpty(),
            )
        }
        // copy keeps the id, obligation, method, transaction id and creation time, changing only
        // the edited fields.
        val updated = current.copy(
            amount = amount,
            settledAt = paidAtTimestamp,
            walletId = wallet?.id,
            note = cleanDescription,
            updatedAt = System.currentTimeMillis(),
        )
        try {
            obligationDao.updateSettlement(updated)
            settlementSyncRepository.updateObligationSettlement(current.id)
            syncObligationReminder(
                obligationDao.getObligation(record.obligation.id)
                    ?: throw IllegalArgumentException("Obligation not found"),
            )
        } catch (e: Exception) {
            // Put the linked transaction back to its previous values
            updatedTransaction?.let {
                transactionRepository.replaceTransaction(
                    id = it.id,
                    amount = it.amount,
                    type = it.type,
                    walletId = it.wallet_id,
                    personId = it.person_ids?.firstOrNull(),
                    categoryId = it.category_id,
                    occurredAtMillis = it.transaction_date_timestamp,
                    tagIds = it.tag_ids.orEmpty(),
                )
            }
            throw e
        }
        // Returns the settlement id and its unchanged transaction id.
        SettlementUpdateResult(current.id, current.transactionId)
    }

    companion object {
        /**
         * Tolerance used when comparing a settlement amount with the remaining balance in both
         * recordSettlement and updateSettlement.
         */
        private const val MONEY_EPSILON = 0.000001
    }
}
