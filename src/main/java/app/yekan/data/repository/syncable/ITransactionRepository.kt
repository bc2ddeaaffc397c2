/*
 * Transaction contract that mixes direct results with Result wrappers: plain writes such as
 * addTransaction and updateTransaction return the Transaction itself, while the settlement and
 * timestamped creators wrap theirs in Result. Reads come either as one-shot suspend lists or as
 * flows, including a paged flow per person. Sync and the push of pending transactions return
 * Result.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import kotlinx.coroutines.flow.Flow

interface ITransactionRepository {
    /**
     * Takes no tag, attachment or bill ids; createTransactionWithDetails is the variant that
     * carries them.
     */
    suspend fun addTransaction(amount: Double, type: TransactionType, walletId: String, personId: String?, categoryId: String?, occurredAtMillis: Long?, note: String?): Transaction

    /**
     * Returns null when no transaction has this id; getTransactionByRemoteId looks transactions up
     * by objectId instead.
     */
    suspend fun getTransactionById(id: String): Transaction?

    suspend fun updateTransaction(
        id: String,
        amount: Double,
        type: TransactionType,
        walletId: String,
        personId: String?,
        categoryId: String?,
        billId: String?,
        occurredAtMillis: Long?,
        tagIds: List<String>,
        attachmentIds: List<String>,
        note: String?
    ): Transaction

    /**
     * Unlike the other creators, personId and settlementId are required here, and the outcome is
     * wrapped in Result.
     */
    suspend fun createSettlementTransaction(
        walletId: String,
        personId: String,
        amount: Double,
        settlementId: String,
        tagIds: List<String>,
        attachmentIds: List<String>,
        occurredAtMillis: Long?,
        note: String?,
        source: String
    ): Result<Transaction>

    /**
     * Callers may omit the last four arguments: note defaults to null, source to "manual",
     * forSettlement to false and metadata to null.
     */
    suspend fun createTransactionWithDetails(
        amount: Double,
        type: TransactionType,
        walletId: String,
        personId: String?,
        categoryId: String?,
        billId: String?,
        occurredAtMillis: Long?,
        tagIds: List<String>,
        attachmentIds: List<String>,
        note: String? = null,
        source: String = "manual",
        forSettlement: Boolean = false,
        metadata: Map<String, String>? = null
    ): Transaction

    /**
     * This is the only creator that takes a deedId; it takes the amount without a TransactionType
     * and wraps the outcome in Result.
     */
    suspend fun createTransactionAtTimestamp(
        walletId: String,
        personId: String?,
        categoryId: String?,
        billId: String?,
        amount: Double,
        deedId: String?,
        tagIds: List<String>,
        attachmentIds: List<String>,
        occurredAtMillis: Long?,
        note: String?,
        source: String
    ): Result<Transaction>

    suspend fun updateTransactionCategory(
        id: String,
        categoryId: String
    )

    /**
     * Observed as a flow, whereas getTransactions suspends and returns a single list.
     */
    val allTransactions: Flow<List<Transaction>>

    suspend fun getTransactions(): List<Transaction>

    fun observeSettlementTransactionIds(sourceId: String): Flow<List<String>>

    /**
     * Returns nothing and takes no bill, attachments or note, unlike updateTransaction, which
     * returns the updated transaction.
     */
    suspend fun replaceTransaction(id: String, amount: Double, type: TransactionType, walletId: String, personId: String?, categoryId: String?, occurredAtMillis: Long?, tagIds: List<String>)

    suspend fun getTransactionByRemoteId(objectId: String): Transaction?

    fun getPersonTransactionAggregates(personId: String): Flow<List<PersonTransactionAggregate>>

    fun getTemporaryTransactions(): Flow<List<Transaction>>

    suspend fun getTransactionsInRange(startMs: Long, endMs: Long): List<Transaction>

    /**
     * Delivered as Paging PagingData, so the list can be loaded in pages.
     */
    fun getPagedTransactionsForPerson(personId: String): Flow<androidx.paging.PagingData<Transaction>>

    suspend fun deleteTransactionsForWallet(walletId: String)

    fun observeTransactionsForWalletInRange(walletId: String, startMs: Long, endMs: Long): Flow<List<Transaction>>

    suspend fun deleteTransaction(id: String)

    suspend fun getSettlementsForWallet(walletId: String): List<Transaction>

    suspend fun getTransactionsForPerson(personId: String): List<Transaction>

    /**
     * Sync transactions from the server
     */
    suspend fun syncTransactions(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    
    /**
     * Push pending transactions to the server.
     */
    suspend fun pushPendingTransactions(): Result<Unit>

    /**
     * Suspends and returns a list, whereas observeTransactionsForWalletInRange offers a flow
     * bounded by time.
     */
    suspend fun fetchTransactionsByWallet(walletId: String): List<Transaction>
    
    /**
     * Delete all transactions associated with a person.
     */
    suspend fun deleteTransactionsForPerson(personId: String)

    /** Writes the two legs of a transfer (the source's negative, the destination's positive); the source leg. */
    suspend fun createTransfer(sourceWalletId: String, destinationWalletId: String, sourceAccountId: String?, destAccountId: String?, amount: Double, description: String?, date: Long?): Transaction

    /** The other leg of the transfer [transferId] belongs to. */
    suspend fun getTransferCounterpart(transferId: String): Transaction?

    suspend fun truncateTransactions()
}
