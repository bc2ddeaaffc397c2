/*
 * Stores debts ("obligations") and the payments against them ("settlements") in Room, with soft
 * deletion through a deleted_at timestamp. Most reads skip soft-deleted rows, and the observe
 * queries return Flows that re-emit when the tables change. The @Transaction methods validate a
 * settlement write against the obligation's original amount, perform the write, and then recompute
 * the obligation's status from the sum of active settlements. Because that sum is read inside the
 * same transaction, it reflects the write just made.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.ObligationSettlementEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ObligationDao {
    /**
     * ABORT makes a duplicate id throw instead of overwriting, unlike upsertObligation.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertObligation(obligation: ObligationEntity)

    /**
     * Overwrites any existing row with the same key, including a soft-deleted one, in place: a REPLACE
     * deleted the row first, and its settlements went with it (their foreign key cascades).
     */
    @Upsert
    suspend fun upsertObligation(obligation: ObligationEntity)

    /**
     * Hides soft-deleted obligations, so every transactional method below rejects settlements
     * whose obligation has been soft-deleted.
     */
    @Query("SELECT * FROM obligations WHERE id = :id AND deleted_at IS NULL")
    suspend fun getObligation(id: String): ObligationEntity?

    @Query("SELECT * FROM obligations WHERE id = :id LIMIT 1")
    suspend fun getObligationIncludingDeleted(id: String): ObligationEntity?

    @Query(
        """
        SELECT *
        FROM obligations
        WHERE account_id = :accountId AND deleted_at IS NULL
        ORDER BY CASE WHEN status = 'SETTLED' THEN 1 ELSE 0 END, due_at IS NULL, due_at ASC, issued_at DESC
        """
    )
    /**
     * Unsettled obligations come first, and within each group dated ones precede those with no due
     * date (due_at IS NULL sorts false before true). After that, the earliest due date comes
     * first, and ties go to the newest issued.
     */
    fun observeObligations(accountId: String): Flow<List<ObligationEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSettlement(settlement: ObligationSettlementEntity)

    /**
     * REPLACE removes the conflicting row and inserts a new one. It does not recompute the
     * obligation's status.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSettlement(settlement: ObligationSettlementEntity)

    @Update
    suspend fun updateSettlementEntity(settlement: ObligationSettlementEntity)

    @Query("SELECT * FROM obligation_settlements WHERE id = :id AND deleted_at IS NULL")
    suspend fun getSettlement(id: String): ObligationSettlementEntity?

    @Query("SELECT * FROM obligation_settlements WHERE id = :id LIMIT 1")
    suspend fun getSettlementIncludingDeleted(id: String): ObligationSettlementEntity?

    @Query(
        """
        SELECT s.*
        FROM obligation_settlements s
        INNER JOIN obligations o ON o.id = s.obligation_id
        WHERE o.account_id = :accountId AND o.deleted_at IS NULL AND s.deleted_at IS NULL
        ORDER BY s.settled_at DESC, s.created_at DESC
        """
    )
    /**
     * The join also drops active settlements whose obligation is soft-deleted, so deleting an
     * obligation hides its payments without touching them.
     */
    fun observeSettlements(accountId: String): Flow<List<ObligationSettlementEntity>>

    @Query(
        """
        SELECT s.transaction_id
        FROM obligation_settlements s
        INNER JOIN obligations o ON o.id = s.obligation_id
        WHERE o.account_id = :accountId
            AND o.deleted_at IS NULL
            AND s.deleted_at IS NULL
            AND s.transaction_id IS NOT NULL
        """
    )
    /**
     * Uses the same filters as observeSettlements, but skips settlements that have no linked
     * transaction.
     */
    fun observeActiveSettlementTransactionIds(accountId: String): Flow<List<String>>

    @Query("SELECT * FROM obligation_settlements WHERE transaction_id = :transactionId AND deleted_at IS NULL LIMIT 1")
    suspend fun getActiveSettlementByTransactionId(transactionId: String): ObligationSettlementEntity?

    @Query("SELECT COALESCE(SUM(amount), 0.0) FROM obligation_settlements WHERE obligation_id = :obligationId AND deleted_at IS NULL")
    suspend fun getSettledAmount(obligationId: String): Double

    /**
     * Writes the status unconditionally. Callers supply one of the status strings computed below.
     */
    @Query("UPDATE obligations SET status = :status, updated_at = :updatedAt WHERE id = :id")
    suspend fun updateStatus(id: String, status: String, updatedAt: Long)

    /**
     * Only the obligation row is marked deleted. Its settlements keep deleted_at null and are
     * filtered out through the join instead.
     */
    @Query("UPDATE obligations SET deleted_at = :deletedAt, updated_at = :deletedAt WHERE id = :id")
    suspend fun softDeleteObligation(id: String, deletedAt: Long)

    @Query("UPDATE obligation_settlements SET deleted_at = :deletedAt, updated_at = :deletedAt WHERE id = :id")
    suspend fun softDeleteSettlementById(id: String, deletedAt: Long)

    @Query("DELETE FROM obligations WHERE id = :id")
    suspend fun hardDeleteObligation(id: String)

    @Query("DELETE FROM obligation_settlements WHERE id = :id")
    suspend fun hardDeleteSettlement(id: String)

    @Query("DELETE FROM obligations WHERE account_id = :accountId")
    suspend fun deleteObligationsByAccount(accountId: String)

    /**
     * Finds settlements through the obligations table, so it only matches while those obligation
     * rows still exist.
     */
    @Query("DELETE FROM obligation_settlements WHERE obligation_id IN (SELECT id FROM obligations WHERE account_id = :accountId)")
    suspend fun deleteSettlementsByAccount(accountId: String)

    @Query("DELETE FROM obligations")
    suspend fun deleteAllObligations()

    @Query("DELETE FROM obligation_settlements")
    suspend fun deleteAllSettlements()

    /**
     * Worked example: the original amount is 100 and 60 is already settled. A new 40 gives 100,
     * which reaches 100 - epsilon, so the status becomes SETTLED. A new 50 gives 110, which
     * exceeds 100 + epsilon, so it throws.
     */
    @Transaction
    suspend fun recordSettlement(settlement: ObligationSettlementEntity) {
        val obligation = requireNotNull(getObligation(settlement.obligationId)) { "Obligation not found" }
        require(settlement.amount > 0.0) { "Settlement amount must be greater than zero" }
        val totalSettled = getSettledAmount(obligation.id) + settlement.amount
        require(totalSettled <= obligation.originalAmount + AMOUNT_EPSILON) {
            "Settlement amount is greater than the remaining balance"
        }
        // The insert runs only after both checks pass, so a rejected amount writes nothing.
        insertSettlement(settlement)
        // OPEN is reachable only when the total is at most epsilon. The amount > 0 check makes
        // that unlikely here, but the same branches are shared by the delete path.
        val status = when {
            totalSettled >= obligation.originalAmount - AMOUNT_EPSILON -> "SETTLED"
            totalSettled > AMOUNT_EPSILON -> "PARTIAL"
            else -> "OPEN"
        }
        updateStatus(obligation.id, status, settlement.updatedAt)
    }

    /**
     * The obligation id must stay the same, because the status is recomputed for one obligation
     * only.
     */
    @Transaction
    suspend fun updateSettlement(settlement: ObligationSettlementEntity) {
        val current = requireNotNull(getSettlement(settlement.id)) { "Settlement not found" }
        require(current.obligationId == settlement.obligationId) {
            "Settlement obligation cannot be changed"
        }
        require(settlement.amount > 0.0) { "Settlement amount must be greater than zero" }
        val obligation = requireNotNull(getObligation(settlement.obligationId)) { "Obligation not found" }
        // The current row is still counted in the sum, so its old amount is replaced by the new
        // one. Example: 100 settled, the current row is 30 and the new amount is 20, giving 90, so
        // the status is PARTIAL. Clamping at zero absorbs floating-point drift.
        val totalSettled = (
            getSettledAmount(obligation.id) - current.amount
            ).coerceAtLeast(0.0) + settlement.amount
        require(totalSettled <= obligation.originalAmount + AMOUNT_EPSILON) {
            "Settlement amount is greater than the remaining balance"
        }
        updateSettlementEntity(settlement)
        val status = when {
            totalSettled >= obligation.originalAmount - AMOUNT_EPSILON -> "SETTLED"
            totalSettled > AMOUNT_EPSILON -> "PARTIAL"
            else -> "OPEN"
        }
        updateStatus(obligation.id, status, settlement.updatedAt)
    }

    /**
     * Returns the settlement as it was before deletion, so a caller can pass it back to
     * restoreSettlement.
     */
    @Transaction
    suspend fun softDeleteSettlement(settlementId: String, deletedAt: Long): ObligationSettlementEntity {
        val settlement = requireNotNull(getSettlement(settlementId)) { "Settlement not found" }
        val obligation = requireNotNull(getObligation(settlement.obligationId)) { "Obligation not found" }
        // The update runs before the sum, so getSettledAmount already excludes this row.
        updateSettlementEntity(settlement.copy(updatedAt = deletedAt, deletedAt = deletedAt))

        val totalSettled = getSettledAmount(obligation.id).coerceAtLeast(0.0)
        val status = when {
            totalSettled >= obligation.originalAmount - AMOUNT_EPSILON -> "SETTLED"
            totalSettled > AMOUNT_EPSILON -> "PARTIAL"
            else -> "OPEN"
        }
        updateStatus(obligation.id, status, deletedAt)
        return settlement
    }

    /**
     * The passed entity's fields are written back with deletedAt cleared. The sum then includes
     * it, and no balance check is made.
     */
    @Transaction
    suspend fun restoreSettlement(settlement: ObligationSettlementEntity, restoredAt: Long) {
        val obligation = requireNotNull(getObligation(settlement.obligationId)) { "Obligation not found" }
        updateSettlementEntity(settlement.copy(updatedAt = restoredAt, deletedAt = null))

        val totalSettled = getSettledAmount(obligation.id)
        val status = when {
            totalSettled >= obligation.originalAmount - AMOUNT_EPSILON -> "SETTLED"
            totalSettled > AMOUNT_EPSILON -> "PARTIAL"
            else -> "OPEN"
        }
        updateStatus(obligation.id, status, restoredAt)
    }

    companion object {
        /**
         * This tolerance keeps accumulated Double error, such as 0.1 + 0.2 against 0.3, from
         * blocking a full payment or leaving an obligation PARTIAL.
         */
        const val AMOUNT_EPSILON = 0.000001
    }
}
