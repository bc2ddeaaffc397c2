/*
 * Keeps transactions in the local database and mirrors each change to the server through the
 * sync-event base class. Public methods build a field map with amounts signed by type and hand it
 * to createWithEventSync, updateWithEventSync or deleteWithEventSync. The overridden hooks supply
 * the row building, storage and payload that the base class works with. Each storage hook
 * recomputes the cached balance of every wallet it touched. Changes made here to temporary SMS
 * rows skip events and go straight through the DAO, and transfer legs are paired by a shared group
 * id.
 */
package app.yekan.data.repository.syncable

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.dao.TransactionDao
import app.yekan.data.local.dao.WalletDao
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.models.server.PartialTransactionServerResponse
import app.yekan.data.models.server.TransactionServerResponse
import app.yekan.data.models.server.toDomain
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.obligations.ObligationRepository
import app.yekan.utils.NetworkMonitor
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Transactions, saved locally first and synced through sync events like the other entities.
 * A settlement's transactions carry the settlement id as their group id.
 */
@Singleton
class TransactionRepositoryImpl @Inject constructor(
    private val transactionDao: TransactionDao,
    private val walletDao: WalletDao,
    private val userPreferences: UserPreferences,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    permissionGuard: AccountPermissionGuard,
    private val obligations: dagger.Lazy<ObligationRepository>? = null,
) : EventBasedSyncRepository<Transaction, TransactionEntity, PartialTransactionServerResponse>(
    syncEventDao, syncApiService, networkMonitor, permissionGuard
), ITransactionRepository {

    /**
     * Type name under which this repository's sync events are stored. truncateTransactions uses it
     * to drop pending writes.
     */
    override val entityTypeName = "Transaction"

    // --- Sync hooks ---

    override suspend fun resolveServerId(): String? = userPreferences.getActiveAccountId().first()

    /**
     * The row id doubles as the server id, and extractObjectId below returns the same value.
     */
    override fun extractServerId(entity: TransactionEntity): String = entity.id

    // A row is stored under its wallet's account, which the pending SMS list and the filter reach in any ledger.
    override fun entityAccountId(entity: TransactionEntity): String? = entity.accountId

    override fun extractObjectId(entity: TransactionEntity): String? = entity.id

    /**
     * Sync payloads may be partial, so they parse into PartialTransactionServerResponse. A null
     * JSON gives null.
     */
    override fun parseSyncResponse(json: JsonObject?): PartialTransactionServerResponse? =
        json?.let { Gson().fromJson(it, PartialTransactionServerResponse::class.java) }

    override fun applyServerResponse(response: PartialTransactionServerResponse, objectId: String, accountId: String, ownerId: String): Transaction =
        response.toDomain(objectId, accountId, ownerId)

    /**
     * Round-trips the map through JSON so Gson can build the full server response type, then
     * converts that to the domain model.
     */
    override fun createEntityFromResponse(response: Map<String, Any?>): Transaction =
        Gson().fromJson(Gson().toJson(response), TransactionServerResponse::class.java).toDomain()

    /**
     * wallet_id, type and amount are cast with no null check, so the map must carry all three
     * non-null. The remaining fields come from updateEntityFields on the same map.
     */
    override fun createLocalEntity(objectId: String, data: Map<String, Any?>): TransactionEntity =
        updateEntityFields(
            TransactionEntity(id = objectId, wallet_id = data["wallet_id"] as String, type = data["type"] as TransactionType, amount = data["amount"] as Double),
            data
        )

    /**
     * Only keys present in the map overwrite a field: a key present with a null value clears a
     * nullable field, while an absent key keeps the old value. Keys are snake case except
     * accountId, and "metadata" lands in smsRecognitionContext. updatedAt is set to the current
     * time on every call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateEntityFields(entity: TransactionEntity, data: Map<String, Any?>): TransactionEntity = entity.copy(
        wallet_id = if ("wallet_id" in data) data["wallet_id"] as String else entity.wallet_id,
        type = if ("type" in data) data["type"] as TransactionType else entity.type,
        amount = if ("amount" in data) data["amount"] as Double else entity.amount,
        category_id = if ("category_id" in data) data["category_id"] as String? else entity.category_id,
        note = if ("note" in data) data["note"] as String? else entity.note,
        transaction_date_timestamp = if ("transaction_date_timestamp" in data) data["transaction_date_timestamp"] as Long? else entity.transaction_date_timestamp,
        person_ids = if ("person_ids" in data) data["person_ids"] as List<String>? else entity.person_ids,
        tag_ids = if ("tag_ids" in data) data["tag_ids"] as List<String>? else entity.tag_ids,
        transferGroupId = if ("transfer_group_id" in data) data["transfer_group_id"] as String? else entity.transferGroupId,
        accountId = if ("accountId" in data) data["accountId"] as String? else entity.accountId,
        owner_id = if ("owner_id" in data) data["owner_id"] as String? else entity.owner_id,
        creationSource = if ("creation_source" in data) data["creation_source"] as String else entity.creationSource,
        smsRecognitionContext = if ("metadata" in data) data["metadata"] as Map<String, String>? else entity.smsRecognitionContext,
        updatedAt = System.currentTimeMillis()
    )

    /**
     * The server payload leaves out accountId, owner_id and the SMS recognition context, but
     * includes sms_recognition_edited.
     */
    override fun convertEntityToMap(entity: TransactionEntity): Map<String, Any?> = mapOf(
        "amount" to entity.amount,
        "type" to entity.type,
        "wallet_id" to entity.wallet_id,
        "category_id" to entity.category_id,
        "note" to entity.note,
        "transaction_date_timestamp" to entity.transaction_date_timestamp,
        "person_ids" to entity.person_ids,
        "tag_ids" to entity.tag_ids,
        "transfer_group_id" to entity.transferGroupId,
        "creation_source" to entity.creationSource,
        "sms_recognition_edited" to entity.smsRecognitionEdited
    )

    override fun toLocalModel(entity: TransactionEntity): Transaction = entity.toModel()

    /**
     * Rebuilds the row from the domain model under the server id when one is given, and keeps the
     * local id otherwise.
     */
    override fun updateEntityWithServerId(domain: Transaction, serverId: String?): TransactionEntity =
        TransactionEntity(
            id = serverId ?: domain.id, wallet_id = domain.wallet_id, category_id = domain.category_id, type = domain.type,
            amount = domain.amount, note = domain.note, transaction_date_timestamp = domain.transaction_date_timestamp,
            person_ids = domain.person_ids, tag_ids = domain.tag_ids, transferGroupId = domain.transferGroupId,
            accountId = domain.accountId, owner_id = domain.owner_id, creationSource = domain.creationSource,
            smsRecognitionEdited = domain.smsRecognitionEdited, smsRecognitionContext = domain.smsRecognitionContext,
            isTemporary = domain.isTemporary
        )

    override suspend fun saveEntityLocally(entity: TransactionEntity) {
        // The old wallet is read before the write. If the row moves from wallet A to wallet B,
        // both A and B are recalculated. For a new row this value is null and gets dropped.
        val before = transactionDao.getTransactionByIdIncludeDeleted(entity.id)?.wallet_id
        transactionDao.insertTransaction(entity)
        refreshBalances(before, entity.wallet_id)
    }

    /** Each wallet's cached balance follows the sum of its transactions. */
    private suspend fun refreshBalances(vararg walletIds: String?) = walletIds.filterNotNull().distinct().forEach {
        // Each balance is recomputed from the DAO's sum rather than adjusted by a delta, so
        // repeated calls give the same result. distinct stops a wallet from being computed twice
        // when the old and new wallets match.
        walletDao.updateCachedBalance(it, transactionDao.getCalculatedWalletBalance(it))
    }

    override suspend fun updateLocalEntity(entity: TransactionEntity) {
        // Hard delete, as for the other entities: the server's version replaces the local row.
        transactionDao.deleteTransaction(entity)
        // Only the wallet named on the given entity is recalculated.
        refreshBalances(entity.wallet_id)
    }

    override suspend fun deleteLocalEntity(objectId: String) {
        transactionDao.softDeleteTransaction(objectId)
        // The lookup runs after the soft delete and must include deleted rows, because the row is
        // now marked deleted. An unknown id gives null and refreshes nothing.
        refreshBalances(transactionDao.getTransactionByIdIncludeDeleted(objectId)?.wallet_id)
    }

    /**
     * This lookup and fetchEntityLocally both include temporary rows, while fetchRemoteEntity
     * includes deleted ones instead.
     */
    override suspend fun getEntityByObjectId(objectId: String): TransactionEntity? =
        transactionDao.getTransactionByIdIncludingTemporary(objectId)

    override suspend fun fetchRemoteEntity(objectId: String): TransactionEntity? =
        transactionDao.getTransactionByIdIncludeDeleted(objectId)

    override suspend fun fetchEntityLocally(objectId: String): TransactionEntity? =
        transactionDao.getTransactionByIdIncludingTemporary(objectId)

    // --- ITransactionRepository ---

    override val allTransactions: Flow<List<Transaction>>
        get() = transactionDao.getAllTransactions().map { list -> list.map { it.toModel() } }

    /**
     * An expense is stored negative and an income positive, whatever sign the caller gave, so a wallet's balance is the
     * sum of its amounts.
     */
    private fun signed(type: TransactionType, amount: Double) = when (type) {
        // For example, an EXPENSE of 25 or -25 is stored as -25, and an INCOME of -25 as 25. Any
        // other type keeps the caller's sign, which createTransfer relies on.
        TransactionType.EXPENSE -> -abs(amount)
        TransactionType.INCOME -> abs(amount)
        else -> amount
    }

    /** Writes a new transaction of [walletId], in the wallet's account, and queues its CREATE event. */
    private suspend fun create(
        walletId: String, amount: Double, type: TransactionType, personIds: List<String>?, categoryId: String?,
        occurredAtMillis: Long?, tagIds: List<String>?, note: String?, source: String,
        groupId: String? = null, metadata: Map<String, String>? = null
    ): Result<Transaction> {
        // The wallet supplies the account and the owner. If the wallet is missing, the account
        // falls back to the active account and owner_id stays null.
        val wallet = walletDao.getWalletById(walletId)
        // A null occurredAtMillis becomes the current time. groupId is stored as
        // transfer_group_id, which links transfer legs and settlement transactions.
        return createWithEventSync(
            mapOf(
                "wallet_id" to walletId, "type" to type, "amount" to signed(type, amount), "category_id" to categoryId, "note" to note,
                "transaction_date_timestamp" to (occurredAtMillis ?: System.currentTimeMillis()),
                "person_ids" to personIds, "tag_ids" to tagIds, "transfer_group_id" to groupId,
                "accountId" to (wallet?.accountId ?: resolveServerId()), "owner_id" to wallet?.owner_id,
                "creation_source" to source, "metadata" to metadata
            )
        )
    }

    /**
     * A null personId becomes an empty person list, the source is "manual", and the tags stay
     * null. getOrThrow rethrows any failure from the event write.
     */
    override suspend fun addTransaction(amount: Double, type: TransactionType, walletId: String, personId: String?, categoryId: String?, occurredAtMillis: Long?, note: String?): Transaction =
        create(walletId, amount, type, listOfNotNull(personId), categoryId, occurredAtMillis, null, note, "manual").getOrThrow()

    override suspend fun getTransactionById(id: String): Transaction? = transactionDao.getTransactionById(id)?.toModel()

    /**
     * Every listed key is sent even when its value is null, so a null categoryId, personId or
     * occurredAtMillis clears that field on the row.
     */
    override suspend fun updateTransaction(
        id: String, amount: Double, type: TransactionType, walletId: String, personId: String?, categoryId: String?,
        billId: String?, occurredAtMillis: Long?, tagIds: List<String>, attachmentIds: List<String>, note: String?
    ): Transaction = updateWithEventSync(
        id,
        mapOf(
            "amount" to signed(type, amount), "type" to type, "wallet_id" to walletId, "person_ids" to listOfNotNull(personId),
            "category_id" to categoryId, "transaction_date_timestamp" to occurredAtMillis, "tag_ids" to tagIds, "note" to note
        )
    ).getOrThrow()

    /**
     * The type follows the amount's sign: -40 becomes an EXPENSE of -40, while 40 or 0 becomes an
     * INCOME. The settlement id becomes the group id that getSettlementsForWallet and
     * observeSettlementTransactionIds look for.
     */
    override suspend fun createSettlementTransaction(
        walletId: String, personId: String, amount: Double, settlementId: String, tagIds: List<String>,
        attachmentIds: List<String>, occurredAtMillis: Long?, note: String?, source: String
    ): Result<Transaction> = create(
        walletId, amount, if (amount < 0) TransactionType.EXPENSE else TransactionType.INCOME, listOf(personId), null,
        occurredAtMillis, tagIds, note, source, groupId = settlementId
    )

    /**
     * Unlike createSettlementTransaction, this throws on failure instead of returning a Result.
     * metadata becomes the SMS recognition context.
     */
    override suspend fun createTransactionWithDetails(
        amount: Double, type: TransactionType, walletId: String, personId: String?, categoryId: String?, billId: String?,
        occurredAtMillis: Long?, tagIds: List<String>, attachmentIds: List<String>, note: String?, source: String,
        forSettlement: Boolean, metadata: Map<String, String>?
    ): Transaction = create(
        walletId, amount, type, listOfNotNull(personId), categoryId, occurredAtMillis, tagIds, note, source, metadata = metadata
    ).getOrThrow()

    /**
     * Picks the type from the sign, as createSettlementTransaction does, but sets no group id.
     */
    override suspend fun createTransactionAtTimestamp(
        walletId: String, personId: String?, categoryId: String?, billId: String?, amount: Double, deedId: String?,
        tagIds: List<String>, attachmentIds: List<String>, occurredAtMillis: Long?, note: String?, source: String
    ): Result<Transaction> = create(
        walletId, amount, if (amount < 0) TransactionType.EXPENSE else TransactionType.INCOME, listOfNotNull(personId),
        categoryId, occurredAtMillis, tagIds, note, source
    )

    /** A temporary (SMS) transaction never reached the server: it stays on this device until it is confirmed. */
    private suspend fun temporaryTransaction(id: String) = transactionDao.getTransactionByIdIncludingTemporary(id)?.takeIf { it.isTemporary }

    override suspend fun updateTransactionCategory(id: String, categoryId: String) {
        // Temporary rows are rewritten directly, with no sync event and no balance refresh, while
        // other rows get a one-field update event.
        val temporary = temporaryTransaction(id)
        if (temporary != null) transactionDao.insertTransaction(temporary.copy(category_id = categoryId))
        else updateWithEventSync(id, mapOf("category_id" to categoryId)).getOrThrow()
    }

    /**
     * Takes a single snapshot of the allTransactions flow.
     */
    override suspend fun getTransactions(): List<Transaction> = allTransactions.first()

    /**
     * Emits the ids of all rows whose group id equals sourceId, and recomputes them on every table
     * change.
     */
    override fun observeSettlementTransactionIds(sourceId: String): Flow<List<String>> =
        allTransactions.map { list -> list.filter { it.transferGroupId == sourceId }.map { it.id } }

    /**
     * Uses the same field map as updateTransaction but without the note, so the stored note is
     * kept.
     */
    override suspend fun replaceTransaction(id: String, amount: Double, type: TransactionType, walletId: String, personId: String?, categoryId: String?, occurredAtMillis: Long?, tagIds: List<String>) {
        updateWithEventSync(
            id,
            mapOf(
                "amount" to signed(type, amount), "type" to type, "wallet_id" to walletId, "person_ids" to listOfNotNull(personId),
                "category_id" to categoryId, "transaction_date_timestamp" to occurredAtMillis, "tag_ids" to tagIds
            )
        ).getOrThrow()
    }

    /**
     * Local and remote ids are the same, so this is a plain local lookup.
     */
    override suspend fun getTransactionByRemoteId(objectId: String): Transaction? = getTransactionById(objectId)

    /**
     * valueOf throws IllegalArgumentException if a row's type string matches no TransactionType.
     */
    override fun getPersonTransactionAggregates(personId: String): Flow<List<PersonTransactionAggregate>> =
        transactionDao.getPersonTransactionAggregates(personId).map { rows ->
            rows.map { PersonTransactionAggregate(it.walletId, TransactionType.valueOf(it.type), it.transactionCount, it.totalAmount, it.lastActivityTimestamp) }
        }

    override fun getTemporaryTransactions(): Flow<List<Transaction>> =
        transactionDao.getTemporaryTransactions().map { list -> list.map { it.toModel() } }

    override suspend fun getTransactionsInRange(startMs: Long, endMs: Long): List<Transaction> =
        transactionDao.getTransactionsByDateRange(startMs, endMs).map { it.toModel() }

    /**
     * Loads 30 rows per page and converts each page to the domain model.
     */
    override fun getPagedTransactionsForPerson(personId: String): Flow<PagingData<Transaction>> =
        Pager(PagingConfig(pageSize = 30)) { transactionDao.getTransactionsForPersonPaged(personId) }
            .flow.map { page -> page.map { it.toModel() } }

    override suspend fun deleteTransactionsForWallet(walletId: String) {
        // Only the wallet's own rows: a transfer's other leg stays in its wallet. Its pending SMS rows go too.
        transactionDao.getTransactionsByWalletId(walletId).forEach { deleteTransaction(it.id, withCounterpart = false) }
        // Temporary rows are filtered from a single snapshot of the flow and hard-deleted without
        // events.
        transactionDao.getTemporaryTransactions().first().filter { it.wallet_id == walletId }.forEach { transactionDao.deleteTransaction(it) }
    }

    /**
     * A row with no date counts as time 0, and both ends of the range are inclusive.
     */
    override fun observeTransactionsForWalletInRange(walletId: String, startMs: Long, endMs: Long): Flow<List<Transaction>> =
        allTransactions.map { list ->
            list.filter { it.wallet_id == walletId && (it.transaction_date_timestamp ?: 0L) in startMs..endMs }
        }

    /**
     * If no obligations repository was injected, or no settlement claims the id, the delete runs
     * here together with its transfer counterpart.
     */
    override suspend fun deleteTransaction(id: String) {
        // A settlement's transaction goes with its settlement, whose delete reopens the debt and comes back here.
        if (obligations?.get()?.deleteSettlementOfTransaction(id) != true) deleteTransaction(id, withCounterpart = true)
    }

    private suspend fun deleteTransaction(id: String, withCounterpart: Boolean) {
        // One already gone (say with its wallet) leaves nothing to delete, so a settlement it paid can still go.
        val transaction = transactionDao.getTransactionByIdIncludingTemporary(id) ?: return
        // A temporary row was never sent, so it is hard-deleted without an event.
        if (transaction.isTemporary) return transactionDao.deleteTransaction(transaction)
        // A transfer's other leg goes with it, from whichever screen the delete comes.
        if (withCounterpart && transaction.type == TransactionType.TRANSFER) {
            // The counterpart is found through this row's group id, so the lookup must run before
            // this row is deleted.
            getTransferCounterpart(id)?.let { deleteWithEventSync(it.id).getOrThrow() }
        }
        deleteWithEventSync(id).getOrThrow()
    }

    /**
     * Transfers carry a group id too, so they are excluded, and the rows left with a group id are
     * settlement transactions.
     */
    override suspend fun getSettlementsForWallet(walletId: String): List<Transaction> =
        fetchTransactionsByWallet(walletId).filter { it.transferGroupId != null && it.type != TransactionType.TRANSFER }

    /**
     * A row with null person_ids counts as having no persons.
     */
    override suspend fun getTransactionsForPerson(personId: String): List<Transaction> =
        allTransactions.first().filter { personId in it.person_ids.orEmpty() }

    override suspend fun syncTransactions(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?) =
        pullSyncEvents(userId, onProgress)

    override suspend fun pushPendingTransactions() = pushSyncEvents(50)

    override suspend fun fetchTransactionsByWallet(walletId: String): List<Transaction> =
        transactionDao.getTransactionsByWalletId(walletId).map { it.toModel() }

    /**
     * Each row goes through the public deleteTransaction, so a settlement transaction takes its
     * settlement with it.
     */
    override suspend fun deleteTransactionsForPerson(personId: String) {
        getTransactionsForPerson(personId).forEach { deleteTransaction(it.id) }
    }

    override suspend fun createTransfer(
        sourceWalletId: String, destinationWalletId: String, sourceAccountId: String?, destAccountId: String?,
        amount: Double, description: String?, date: Long?
    ): Transaction {
        // One random id ties the two legs together for getTransferCounterpart.
        val groupId = UUID.randomUUID().toString()
        // The source leg is negative and the destination positive whatever sign was passed: 100 or
        // -100 gives -100 and 100. signed keeps TRANSFER amounts as given.
        val source = create(sourceWalletId, -abs(amount), TransactionType.TRANSFER, null, null, date, null, description, "manual", groupId).getOrThrow()
        create(destinationWalletId, abs(amount), TransactionType.TRANSFER, null, null, date, null, description, "manual", groupId).getOrThrow()
        // Only the source leg's model is returned.
        return source
    }

    override suspend fun getTransferCounterpart(transferId: String): Transaction? {
        // A missing row or a row with no group id gives null.
        val groupId = getTransactionById(transferId)?.transferGroupId ?: return null
        // Returns the first other row in the group. A group that holds only this row gives null.
        return transactionDao.getTransactionsByTransferGroupId(groupId).firstOrNull { it.id != transferId }?.toModel()
    }

    override suspend fun truncateTransactions() {
        transactionDao.truncateTransactions()
        // Pending writes of this type are dropped along with the rows they would have sent.
        eventDao.deletePendingWritesForType(entityTypeName)
        // Every wallet's balance is recomputed after the table is cleared.
        refreshBalances(*walletDao.getAllWallets().first().map { it.id }.toTypedArray())
    }

    /**
     * createdAt and updatedAt go into the model as strings.
     */
    private fun TransactionEntity.toModel() = Transaction(
        id = id, wallet_id = wallet_id, category_id = category_id, type = type, amount = amount, note = note,
        transaction_date_timestamp = transaction_date_timestamp, person_ids = person_ids, tag_ids = tag_ids,
        transferGroupId = transferGroupId, accountId = accountId, owner_id = owner_id, creationSource = creationSource,
        smsRecognitionEdited = smsRecognitionEdited, smsRecognitionContext = smsRecognitionContext, isTemporary = isTemporary,
        createdAt = createdAt.toString(), updatedAt = updatedAt.toString()
    )
}
