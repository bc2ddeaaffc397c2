/*
 * Stores savings goals and their contributions per account in Room, hiding soft-deleted rows
 * (deleted_at set) from every read except the IncludingDeleted lookups. A goal's saved amount is
 * never stored; it is the sum of its live contributions. The @Transaction methods check that this
 * sum stays at or above zero within AMOUNT_EPSILON, write the change, then call refreshStatus in
 * the same transaction so status and completedAt follow the new total.
 * deleteContributionsByAccount finds its rows through savings_goals, so it must run before
 * deleteGoalsByAccount.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SavingsGoalEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface SavingsGoalDao {

    /**
     * Groups ACTIVE, then PAUSED, then COMPLETED, then any other status such as CANCELLED, each
     * group newest-updated first.
     */
    @Query(
        "SELECT * FROM savings_goals " +
            "WHERE account_id = :accountId AND deleted_at IS NULL " +
            "ORDER BY CASE status " +
            "WHEN 'ACTIVE' THEN 0 WHEN 'PAUSED' THEN 1 WHEN 'COMPLETED' THEN 2 ELSE 3 END, " +
            "updated_at DESC"
    )
    fun observeGoals(accountId: String): Flow<List<SavingsGoalEntity>>

    /**
     * A live contribution is still hidden when its goal is soft-deleted, because the join also
     * filters on g.deleted_at.
     */
    @Query(
        "SELECT c.* FROM savings_goal_contributions c " +
            "INNER JOIN savings_goals g ON g.id = c.goal_id " +
            "WHERE g.account_id = :accountId " +
            "AND g.deleted_at IS NULL " +
            "AND c.deleted_at IS NULL " +
            "ORDER BY c.contributed_at DESC, c.created_at DESC"
    )
    fun observeContributions(
        accountId: String,
    ): Flow<List<SavingsGoalContributionEntity>>

    @Query("SELECT * FROM savings_goals WHERE id = :id AND deleted_at IS NULL LIMIT 1")
    suspend fun getGoal(id: String): SavingsGoalEntity?

    @Query("SELECT * FROM savings_goals WHERE id = :id LIMIT 1")
    suspend fun getGoalIncludingDeleted(id: String): SavingsGoalEntity?

    @Query(
        "SELECT * FROM savings_goal_contributions " +
            "WHERE id = :id AND deleted_at IS NULL LIMIT 1"
    )
    suspend fun getContribution(id: String): SavingsGoalContributionEntity?

    @Query("SELECT * FROM savings_goal_contributions WHERE id = :id LIMIT 1")
    suspend fun getContributionIncludingDeleted(id: String): SavingsGoalContributionEntity?

    @Query(
        "SELECT COALESCE(SUM(amount), 0.0) FROM savings_goal_contributions " +
            "WHERE goal_id = :goalId AND deleted_at IS NULL"
    )
    /**
     * COALESCE turns the NULL sum of a goal with no live contributions into 0.0, so callers can do
     * arithmetic on it directly.
     */
    suspend fun getSavedAmount(goalId: String): Double

    /**
     * A duplicate id throws instead of overwriting an existing goal.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertGoal(goal: SavingsGoalEntity)

    @Update
    suspend fun updateGoal(goal: SavingsGoalEntity)

    // In place: a REPLACE deletes the row first, and its contributions cascade with it.
    @Upsert
    suspend fun upsertGoal(goal: SavingsGoalEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertContribution(contribution: SavingsGoalContributionEntity)

    @Update
    suspend fun updateContribution(contribution: SavingsGoalContributionEntity)

    /**
     * With REPLACE, an existing row with the same id is deleted and a new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertContribution(contribution: SavingsGoalContributionEntity)

    @Query("DELETE FROM savings_goal_contributions")
    suspend fun deleteAllContributions()

    @Query("DELETE FROM savings_goal_contributions WHERE id = :id")
    suspend fun hardDeleteContribution(id: String)

    @Query("DELETE FROM savings_goals")
    suspend fun deleteAllGoals()

    @Query("DELETE FROM savings_goals WHERE id = :id")
    suspend fun hardDeleteGoal(id: String)

    @Query(
        "DELETE FROM savings_goal_contributions WHERE goal_id IN " +
            "(SELECT id FROM savings_goals WHERE account_id = :accountId)"
    )
    /**
     * The subquery only matches goals that still exist, so calling this after deleteGoalsByAccount
     * removes nothing.
     */
    suspend fun deleteContributionsByAccount(accountId: String)

    @Query("DELETE FROM savings_goals WHERE account_id = :accountId")
    suspend fun deleteGoalsByAccount(accountId: String)

    /**
     * refreshStatus runs with createdAt as the time, so an initial contribution that already meets
     * the target stores the goal as COMPLETED with completedAt equal to createdAt.
     */
    @Transaction
    suspend fun createGoal(
        goal: SavingsGoalEntity,
        initial: SavingsGoalContributionEntity?,
    ) {
        insertGoal(goal)
        if (initial != null) insertContribution(initial)
        refreshStatus(goalId = goal.id, now = goal.createdAt)
    }

    @Transaction
    suspend fun saveContribution(contribution: SavingsGoalContributionEntity) {
        val goal =
            getGoal(contribution.goalId)
                ?: throw IllegalArgumentException("Savings goal not found")
        val savedBefore = getSavedAmount(goal.id)
        // The negated comparison also rejects a NaN amount. Example: 50 saved plus a contribution
        // of -60 gives -10, which is below -0.000001, so it throws.
        if (!(savedBefore + contribution.amount >= -AMOUNT_EPSILON)) {
            throw IllegalArgumentException("Saved amount cannot be less than zero")
        }
        insertContribution(contribution)
        refreshStatus(goalId = goal.id, now = contribution.updatedAt)
    }

    @Transaction
    suspend fun editContribution(contribution: SavingsGoalContributionEntity) {
        val existing =
            getContribution(contribution.id)
                ?: throw IllegalArgumentException("Contribution not found")
        // Moving a contribution would need both goals rechecked and refreshed, which this method
        // does not do.
        if (existing.goalId != contribution.goalId) {
            throw IllegalArgumentException("Contribution cannot move to another goal")
        }
        val savedBefore = getSavedAmount(existing.goalId)
        // The old amount is swapped for the new one. Example: 100 saved, existing 30, edited to 10
        // gives 80.
        val savedAfter = savedBefore - existing.amount + contribution.amount
        if (!(savedAfter >= -AMOUNT_EPSILON)) {
            throw IllegalArgumentException("Saved amount cannot be less than zero")
        }
        updateContribution(contribution)
        refreshStatus(goalId = existing.goalId, now = contribution.updatedAt)
    }

    @Transaction
    suspend fun deleteContribution(id: String, now: Long) {
        val contribution =
            getContribution(id)
                ?: throw IllegalArgumentException("Contribution not found")
        val savedAfter = getSavedAmount(contribution.goalId) - contribution.amount
        if (!(savedAfter >= -AMOUNT_EPSILON)) {
            throw IllegalArgumentException("Saved amount cannot be less than zero")
        }
        // The row stays in the table, so getContributionIncludingDeleted can still find it after
        // this.
        softDeleteContribution(id, now)
        refreshStatus(goalId = contribution.goalId, now = now)
    }

    @Query("UPDATE savings_goal_contributions SET deleted_at = :now, updated_at = :now WHERE id = :id")
    suspend fun softDeleteContribution(id: String, now: Long)

    @Query("UPDATE savings_goals SET deleted_at = :now, updated_at = :now WHERE id = :goalId")
    suspend fun softDeleteGoal(goalId: String, now: Long)

    /**
     * This method has no transaction of its own and relies on its callers. It returns silently for
     * a missing or soft-deleted goal. PAUSED and CANCELLED goals keep their status whatever the
     * total is.
     */
    suspend fun refreshStatus(goalId: String, now: Long) {
        val goal = getGoal(goalId) ?: return
        if (goal.status == "PAUSED" || goal.status == "CANCELLED") return
        val saved = getSavedAmount(goalId)
        // Example: with a target of 100, a saved total of 99.9999995 counts as reached.
        val reached = saved >= goal.targetAmount - AMOUNT_EPSILON
        updateGoal(
            goal.copy(
                status = if (reached) "COMPLETED" else "ACTIVE",
                completedAt = if (reached) goal.completedAt ?: now else null,
                updatedAt = now,
            )
        )
    }

    companion object {
        /**
         * Absorbs rounding error from summing Double amounts, for both the zero floor and the
         * target check.
         */
        const val AMOUNT_EPSILON = 0.000001
    }
}
