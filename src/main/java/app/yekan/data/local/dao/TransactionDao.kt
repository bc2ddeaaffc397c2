/*
 * Room data access for transaction rows and the table that links each transaction to people. Reads
 * skip soft-deleted and temporary rows unless a method says otherwise. Reads come back as Flows
 * that re-emit on table changes, as one-shot suspend calls, or as a PagingSource. Writes that
 * touch both tables go through the @Transaction wrappers (insertTransaction, insertAll, update).
 * Those wrappers store the row and then rebuild its person links from the entity's person_ids, so
 * the two tables change together or not at all.
 */
package app.yekan.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.TransactionPersonCrossRef

import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    /**
     * Returns one row per (wallet, type) for the person, reached through the cross-ref join.
     * Amounts are summed as absolute values, so -50 and 30 give 80, whatever sign convention a
     * type uses. Last activity uses the transaction date and falls back to created_at when that
     * date is null. A person with no links yields an empty list, not zero rows.
     */
    @Query("""
        SELECT t.wallet_id AS wallet_id,
               t.type AS type,
               COUNT(*) AS transaction_count,
               COALESCE(SUM(ABS(t.amount)), 0.0) AS total_amount,
               MAX(COALESCE(t.transaction_date_timestamp, t.created_at)) AS last_activity_timestamp
        FROM transactions t
        INNER JOIN transaction_person_cross_ref relation
            ON relation.transaction_id = t.id
        WHERE relation.person_id = :personId
          AND t.is_deleted = 0
          AND t.is_temporary = 0
        GROUP BY t.wallet_id, t.type
    """)
    fun getPersonTransactionAggregates(personId: String): Flow<List<PersonTransactionAggregateRow>>

    /**
     * Sorts by the same date-with-fallback as the aggregate query. The id tiebreak gives rows with
     * equal dates a fixed order, so paging does not skip or repeat them across page boundaries.
     */
    @Query("""
        SELECT t.* FROM transactions t
        INNER JOIN transaction_person_cross_ref relation
            ON relation.transaction_id = t.id
        WHERE relation.person_id = :personId
          AND t.is_deleted = 0
          AND t.is_temporary = 0
        ORDER BY COALESCE(t.transaction_date_timestamp, t.created_at) DESC, t.id DESC
    """)
    fun getTransactionsForPersonPaged(personId: String): PagingSource<Int, TransactionEntity>

    /**
     * The caller passes the amount already negated, so a -100 row looks for a +100 row with the
     * same timestamp. The row itself is excluded by id. The explicit IS NULL branch is needed
     * because note = NULL is never true in SQL, so two null notes would otherwise not match. More
     * than one match can come back.
     */
    @Query("""
        SELECT * FROM transactions
        WHERE type = 'TRANSFER'
          AND id != :transactionId
          AND amount = :oppositeAmount
          AND transaction_date_timestamp = :timestamp
          AND ((note IS NULL AND :note IS NULL) OR note = :note)
          AND is_deleted = 0
          AND is_temporary = 0
    """)
    suspend fun findLegacyTransferCounterparts(
        transactionId: String,
        oppositeAmount: Double,
        timestamp: Long,
        note: String?,
    ): List<TransactionEntity>

    /**
     * Get all transactions (excluding deleted and temporary)
     */
    @Query("SELECT * FROM transactions WHERE is_deleted = 0 AND is_temporary = 0 ORDER BY created_at DESC")
    fun getAllTransactions(): Flow<List<TransactionEntity>>

    /**
     * Get transactions by account ID (excluding deleted and temporary)
     */
    @Query("SELECT t.* FROM transactions t INNER JOIN wallets w ON t.wallet_id = w.id WHERE t.is_deleted = 0 AND t.is_temporary = 0 AND w.account_id = :accountId ORDER BY t.created_at DESC")
    fun getTransactionsByAccountId(accountId: String?): Flow<List<TransactionEntity>>

    /**
     * Get transactions by wallet ID (excluding deleted and temporary)
     */
    @Query("SELECT * FROM transactions WHERE wallet_id = :wallet_id AND is_deleted = 0 AND is_temporary = 0 ORDER BY transaction_date_timestamp DESC")
    suspend fun getTransactionsByWalletId(wallet_id: String): List<TransactionEntity>

    /**
     * Get transaction by ID (excluding deleted and temporary)
     */
    @Query("SELECT * FROM transactions WHERE id = :id AND is_deleted = 0 AND is_temporary = 0")
    suspend fun getTransactionById(id: String): TransactionEntity?

    /**
     * Get transactions within a date range (by transaction_date_timestamp) for an account
     */
    @Query("""
        SELECT * FROM transactions
        WHERE account_id = :accountId
          AND is_deleted = 0
          AND is_temporary = 0
          AND transaction_date_timestamp >= :startTime
          AND transaction_date_timestamp <= :endTime
        ORDER BY transaction_date_timestamp DESC
    """)
    /**
     * Filters on the transaction's own account_id column, unlike getTransactionsByAccountId, which
     * goes through the wallet's account. Rows with a null transaction_date_timestamp never fall
     * inside the range.
     */
    fun getTransactionsByAccountAndDateRange(accountId: String, startTime: Long, endTime: Long): Flow<List<TransactionEntity>>

    /**
     * Get transactions within a date range (suspend, one-shot)
     */
    @Query("SELECT * FROM transactions WHERE is_deleted = 0 AND is_temporary = 0 AND transaction_date_timestamp >= :startTime AND transaction_date_timestamp <= :endTime ORDER BY transaction_date_timestamp DESC")
    suspend fun getTransactionsByDateRange(startTime: Long, endTime: Long): List<TransactionEntity>

    /**
     * Returns the row even if it is soft-deleted or temporary, for lookups that must see every
     * state.
     */
    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getTransactionByIdIncludeDeleted(id: String): TransactionEntity?

    @Query("SELECT * FROM transactions WHERE id = :id AND is_deleted = 0")
    suspend fun getTransactionByIdIncludingTemporary(id: String): TransactionEntity?

    /**
     * Get transactions by transfer group id
     */
    @Query("SELECT * FROM transactions WHERE transfer_group_id = :transferGroupId AND is_deleted = 0 AND is_temporary = 0 ORDER BY amount ASC")
    suspend fun getTransactionsByTransferGroupId(transferGroupId: String): List<TransactionEntity>

    /**
     * Insert transaction
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransactionEntity(entity: TransactionEntity): Long

    /**
     * Writes only the transaction rows, with no person links. Use insertAll to keep the cross-ref
     * table in step.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllEntities(entities: List<TransactionEntity>)

    @Query("DELETE FROM transaction_person_cross_ref WHERE transaction_id = :transactionId")
    suspend fun deletePersonCrossRefs(transactionId: String)

    /**
     * Finds the account's transactions through a subquery on transactions. It must run before
     * deleteTransactionsByAccount, because once those rows are gone the subquery finds no ids and
     * the links stay behind.
     */
    @Query("DELETE FROM transaction_person_cross_ref WHERE transaction_id IN (SELECT id FROM transactions WHERE account_id = :accountId)")
    suspend fun deletePersonCrossRefsByAccount(accountId: String)

    @Query("DELETE FROM transactions WHERE account_id = :accountId")
    suspend fun deleteTransactionsByAccount(accountId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPersonCrossRefs(refs: List<TransactionPersonCrossRef>)

    suspend fun replacePersonCrossRefs(entity: TransactionEntity) {
        // Clears the old links first, so person ids removed from the entity also lose their rows.
        deletePersonCrossRefs(entity.id)
        // A null person_ids counts as an empty list, which leaves the transaction with no links.
        // distinct drops repeats, so [a, a, b] stores two rows.
        val crossRefs = (entity.person_ids ?: emptyList()).distinct().map { personId ->
            TransactionPersonCrossRef(
                transaction_id = entity.id,
                person_id = personId,
            )
        }
        // Skips the insert call when there is nothing to write; the delete above has already
        // cleared the links.
        if (crossRefs.isNotEmpty()) {
            insertPersonCrossRefs(crossRefs)
        }
    }

    /**
     * Saves the row and its person links atomically. The returned value is the insert result from
     * insertTransactionEntity.
     */
    @Transaction
    suspend fun insertTransaction(entity: TransactionEntity): Long {
        val insertedId = insertTransactionEntity(entity)
        // Runs after the row insert so the links are rebuilt against the row that was just
        // written.
        replacePersonCrossRefs(entity)
        return insertedId
    }

    /**
     * Inserts all rows in one statement, then rebuilds links entity by entity, all inside one
     * transaction.
     */
    @Transaction
    suspend fun insertAll(entities: List<TransactionEntity>) {
        insertAllEntities(entities)
        entities.forEach { replacePersonCrossRefs(it) }
    }

    /**
     * Update transaction
     */
    @Update
    suspend fun updateEntity(entity: TransactionEntity)

    @Transaction
    suspend fun update(entity: TransactionEntity) {
        updateEntity(entity)
        replacePersonCrossRefs(entity)
    }

    /**
     * Delete transaction
     */
    @Delete
    suspend fun deleteTransaction(entity: TransactionEntity)

    /**
     * Mark transaction as deleted (soft delete)
     */
    @Query("UPDATE transactions SET is_deleted = 1, updated_at = :timestamp WHERE id = :id")
    suspend fun softDeleteTransaction(id: String, timestamp: Long = System.currentTimeMillis())
    
    /**
     * Mark all transactions associated with a wallet as deleted (soft delete)
     */
    @Query("UPDATE transactions SET is_deleted = 1, updated_at = :timestamp WHERE wallet_id = :walletId")
    suspend fun softDeleteTransactionsByWalletId(walletId: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Delete all transactions
     */
    @Query("DELETE FROM transactions")
    suspend fun truncateTransactions()

    /**
     * Get total amount by wallet and type
     */
    @Query("SELECT COALESCE(SUM(amount), 0.0) FROM transactions WHERE wallet_id = :wallet_id AND type = :type AND is_deleted = 0 AND is_temporary = 0")
    suspend fun getTotalAmountByWalletAndType(wallet_id: String, type: String): Double
    
    /**
     * Get total INIT balance for a wallet (wallet initial balance)
     */
    @Query("SELECT COALESCE(SUM(amount), 0.0) FROM transactions WHERE wallet_id = :wallet_id AND type = 'INIT' AND is_deleted = 0 AND is_temporary = 0")
    suspend fun getTotalInitBalanceByWallet(wallet_id: String): Double

    /**
     * Get total INCOME for a wallet
     */
    @Query("SELECT COALESCE(SUM(ABS(amount)), 0.0) FROM transactions WHERE wallet_id = :wallet_id AND type = 'INCOME' AND is_deleted = 0 AND is_temporary = 0")
    suspend fun getTotalIncomeByWallet(wallet_id: String): Double

    /**
     * Get total EXPENSE for a wallet
     */
    @Query("SELECT COALESCE(SUM(ABS(amount)), 0.0) FROM transactions WHERE wallet_id = :wallet_id AND type = 'EXPENSE' AND is_deleted = 0 AND is_temporary = 0")
    suspend fun getTotalExpenseByWallet(wallet_id: String): Double

    /**
     * Calculate wallet balance as the sum of all its transaction amounts (excluding deleted and temporary)
     */
    @Query("SELECT COALESCE(SUM(amount), 0.0) FROM transactions WHERE wallet_id = :wallet_id AND is_deleted = 0 AND is_temporary = 0")
    suspend fun getCalculatedWalletBalance(wallet_id: String): Double

    /**
     * Get all temporary transactions
     */
    @Query("SELECT * FROM transactions WHERE is_temporary = 1 AND is_deleted = 0 ORDER BY created_at DESC")
    fun getTemporaryTransactions(): Flow<List<TransactionEntity>>
}
