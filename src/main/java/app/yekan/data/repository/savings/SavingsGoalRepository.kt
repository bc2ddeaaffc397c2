/*
 * Keeps a live, per-account view of savings goals with their contributions and currencies, and
 * performs every goal and contribution write. Each write method runs inside runCatching, so a
 * permission, validation, DAO or sync failure comes back as a failed Result instead of being
 * thrown. Each write starts with the permission guard and then validates its input. Most then
 * write through the DAO before telling the goal or contribution sync repository the affected id.
 * Records passed into the write methods come from the workspace flow, and checks against saved
 * totals use that snapshot.
 */
package app.yekan.data.repository.savings

import javax.inject.Inject
import app.yekan.data.local.dao.CurrencyDao
import app.yekan.data.local.dao.SavingsGoalDao
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.data.local.entities.toCurrency
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ISavingsGoalContributionSyncRepository
import app.yekan.data.repository.syncable.ISavingsGoalSyncRepository
import java.util.UUID
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@Singleton
class SavingsGoalRepository @Inject constructor(
    private val dao: SavingsGoalDao,
    private val accountRepository: IAccountRepository,
    private val currencyDao: CurrencyDao,
    private val permissionGuard: AccountPermissionGuard,
    private val goalSyncRepository: ISavingsGoalSyncRepository,
    private val contributionSyncRepository: ISavingsGoalContributionSyncRepository,
) {
    /**
     * Emits an empty SavingsGoalsWorkspace while there is no account. When the account changes,
     * flatMapLatest cancels the previous account's combined flow, so older goals are never mixed
     * with the new account's data.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeWorkspace(): Flow<SavingsGoalsWorkspace> =
        accountRepository.observeAccounts().flatMapLatest { account ->
            if (account == null) {
                flowOf(SavingsGoalsWorkspace())
            } else {
                // Re-emits whenever goals, contributions or currencies change. Contributions are
                // matched to goals by goalId, and a goal whose currencyId has no match gets a null
                // currency.
                combine(
                    dao.observeGoals(account.id),
                    dao.observeContributions(account.id),
                    currencyDao.getAllCurrencies(),
                ) { goals, contributions, currencyEntities ->
                    val currencies = currencyEntities.map { it.toCurrency() }
                    SavingsGoalsWorkspace(
                        accountId = account.id,
                        goals = goals.map { goal ->
                            SavingsGoalRecord(
                                goal = goal,
                                contributions = contributions.filter { it.goalId == goal.id },
                                currency = currencies.find { it.id == goal.currencyId },
                            )
                        },
                        currencies = currencies,
                    )
                }
            }
        }

    /**
     * Returns the new goal's id. The goal and its optional opening contribution go to the DAO in
     * one call, and only then are they queued for sync.
     */
    suspend fun createGoal(
        accountId: String,
        name: String,
        targetAmount: Double,
        currencyId: Long,
        dueDate: Long?,
        note: String?,
        coverImagePath: String?,
        initialAmount: Double,
        initialAt: Long,
    ): Result<String> = runCatching {
        permissionGuard.requirePermission(accountId, "create", "Transaction")
        validateGoal(name, targetAmount)
        // NaN and infinity fail isFinite, and zero is allowed here because it means no opening
        // contribution.
        require(initialAmount.isFinite() && initialAmount >= 0.0) { "Initial saved amount is invalid" }
        val now = System.currentTimeMillis()
        val goalId = UUID.randomUUID().toString()
        val goal = SavingsGoalEntity(
            id = goalId,
            accountId = accountId,
            title = name.trim(),
            targetAmount = targetAmount,
            currencyId = currencyId,
            targetDate = dueDate,
            note = normalizeNote(note),
            coverImagePath = coverImagePath,
            createdAt = now,
            updatedAt = now,
        )
        // An initialAmount of 250.0 creates one INITIAL contribution dated initialAt, while 0.0
        // creates none.
        val initial = if (initialAmount > 0.0) {
            SavingsGoalContributionEntity(
                id = UUID.randomUUID().toString(),
                goalId = goalId,
                amount = initialAmount,
                type = "INITIAL",
                contributedAt = initialAt,
                note = null,
                createdAt = now,
                updatedAt = now,
            )
        } else {
            null
        }
        dao.createGoal(goal, initial)
        goalSyncRepository.upsertSavingsGoal(goalId)
        // Only runs when an opening contribution was created, so a goal started at zero syncs just
        // the goal.
        initial?.let { contributionSyncRepository.upsertSavingsGoalContribution(it.id) }
        goalId
    }

    suspend fun updateGoal(
        goal: SavingsGoalRecord,
        name: String,
        targetAmount: Double,
        currencyId: Long,
        dueDate: Long?,
        note: String?,
        coverImagePath: String?,
    ): Result<Unit> = runCatching {
        permissionGuard.requirePermission(goal.goal.accountId, "update", "Transaction")
        validateGoal(name, targetAmount)
        // A goal with no recorded contributions can still switch currency freely, but once any
        // exist the currency must stay the same.
        if (goal.contributions.isNotEmpty()) {
            require(currencyId == goal.goal.currencyId) {
                "Currency cannot be changed after savings are recorded"
            }
        }
        val now = System.currentTimeMillis()
        dao.updateGoal(goal.goal.copy(
            title = name.trim(),
            targetAmount = targetAmount,
            currencyId = currencyId,
            targetDate = dueDate,
            note = normalizeNote(note),
            coverImagePath = coverImagePath,
            updatedAt = now,
        ))
        // Runs after the edited goal is stored, so the status refresh reads the new target and
        // date.
        dao.refreshStatus(goal.goal.id, now)
        goalSyncRepository.updateSavingsGoal(goal.goal.id)
    }

    suspend fun addContribution(
        goal: SavingsGoalRecord,
        amount: Double,
        withdrawal: Boolean,
        occurredAt: Long,
        note: String?,
    ): Result<String> = runCatching {
        permissionGuard.requirePermission(goal.goal.accountId, "create", "Transaction")
        require(amount.isFinite() && amount > 0.0) { "Amount must be greater than zero" }
        // Small tolerance absorbs floating-point rounding of the saved total.
        require(!withdrawal || amount <= goal.savedAmount + 0.000001) {
            "Withdrawal is greater than the saved amount"
        }
        val now = System.currentTimeMillis()
        val contributionId = UUID.randomUUID().toString()
        dao.saveContribution(
            SavingsGoalContributionEntity(
                id = contributionId,
                goalId = goal.goal.id,
                amount = if (withdrawal) -amount else amount,
                type = if (withdrawal) "WITHDRAWAL" else "DEPOSIT",
                contributedAt = occurredAt,
                note = normalizeNote(note),
                createdAt = now,
                updatedAt = now,
            ),
        )
        contributionSyncRepository.upsertSavingsGoalContribution(contributionId)
        contributionId
    }

    suspend fun updateContribution(
        goal: SavingsGoalRecord,
        contribution: SavingsGoalContributionEntity,
        amount: Double,
        occurredAt: Long,
        note: String?,
    ): Result<Unit> = runCatching {
        permissionGuard.requirePermission(goal.goal.accountId, "update", "Transaction")
        require(amount.isFinite() && amount > 0.0) { "Amount must be greater than zero" }
        // Withdrawals keep their negative sign.
        val signedAmount = if (contribution.amount < 0.0) -amount else amount
        // The old amount is taken out and the new signed amount put in. For example, with 100
        // saved, editing a -30 withdrawal to 50 gives 100 - (-30) + (-50) = 80.
        val nextSaved = goal.savedAmount - contribution.amount + signedAmount
        // The same tolerance as in addContribution lets a total of slightly below zero, caused by
        // rounding, pass.
        require(nextSaved >= -0.000001) { "Withdrawal is greater than the saved amount" }
        // The contribution's type is not changed, because the sign comes from the old amount, so
        // editing can't turn a deposit into a withdrawal.
        dao.editContribution(contribution.copy(
            amount = signedAmount,
            contributedAt = occurredAt,
            note = normalizeNote(note),
            updatedAt = System.currentTimeMillis(),
        ))
        contributionSyncRepository.updateSavingsGoalContribution(contribution.id)
    }

    /**
     * Only the account permission comes from the goal, and the contribution is removed by its id
     * alone.
     */
    suspend fun deleteContribution(goal: SavingsGoalRecord, contributionId: String): Result<Unit> = runCatching {
        permissionGuard.requirePermission(goal.goal.accountId, "delete", "Transaction")
        dao.deleteContribution(contributionId, System.currentTimeMillis())
        contributionSyncRepository.deleteSavingsGoalContribution(contributionId)
    }

    suspend fun setPaused(goal: SavingsGoalRecord, paused: Boolean): Result<Unit> = runCatching {
        permissionGuard.requirePermission(goal.goal.accountId, "update", "Transaction")
        val now = System.currentTimeMillis()
        // completedAt is cleared both when pausing and when resuming.
        dao.updateGoal(goal.goal.copy(
            status = if (paused) "PAUSED" else "ACTIVE",
            completedAt = null,
            updatedAt = now,
        ))
        // The status is refreshed only when resuming, so a paused goal keeps PAUSED instead of
        // being recomputed.
        if (!paused) dao.refreshStatus(goal.goal.id, now)
        goalSyncRepository.updateSavingsGoal(goal.goal.id)
    }

    suspend fun deleteGoal(goal: SavingsGoalRecord): Result<Unit> = runCatching {
        permissionGuard.requirePermission(goal.goal.accountId, "delete", "Transaction")
        // Uses the contribution list from the passed record, so contributions added after that
        // snapshot are not queued for deletion here.
        goal.contributions.forEach { contributionSyncRepository.deleteSavingsGoalContribution(it.id) }
        // This delete happens after the contribution deletions are queued for sync and before the
        // goal's own sync deletion.
        dao.softDeleteGoal(goal.goal.id, System.currentTimeMillis())
        goalSyncRepository.deleteSavingsGoal(goal.goal.id)
    }

    private companion object {
        /**
         * A title of only whitespace counts as blank, and NaN, infinite, zero or negative targets
         * are rejected.
         */
        fun validateGoal(name: String, targetAmount: Double) {
            require(name.isNotBlank()) { "Goal title is required" }
            require(targetAmount.isFinite() && targetAmount > 0.0) { "Target amount must be greater than zero" }
        }

        /**
         * Trims the note and stores null for a note that was null, empty or only whitespace, so "
         * hi " becomes "hi" and "   " becomes null.
         */
        fun normalizeNote(value: String?): String? = value?.trim()?.takeIf(String::isNotEmpty)
    }
}
