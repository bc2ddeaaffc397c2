/*
 * Stores wallets through the local DAOs and syncs them with the server through the inherited
 * event-based sync, which calls the hooks here to convert between entities, domain models, field
 * maps and server responses. Reads are filtered twice: by the soft-delete timestamp and by the
 * account ids the permission guard reports as viewable. Wallet removal also removes the wallet's
 * transactions and SMS services first. A wallet created with an opening transaction is written
 * locally, then gets its transaction, then a queued CREATE event, and is pushed in the background
 * with wallets before transactions.
 */
package app.yekan.data.repository.syncable

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.yekan.R
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.dao.TransactionDao
import app.yekan.data.local.dao.WalletDao
import app.yekan.data.local.dao.WalletSmsServiceDao
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.Wallet
import app.yekan.data.models.TransactionType
import app.yekan.data.models.server.PartialWalletServerResponse
import app.yekan.data.models.server.WalletServerResponse
import app.yekan.data.models.server.toDomain
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * The sync DAO, API service and network monitor are only handed to the base class, which supplies
 * pullSyncEvents, pushSyncEvents, eventDao and the create, update and delete helpers used below.
 */
@Singleton
class WalletRepositoryImpl @Inject constructor(
	private val walletDao: WalletDao,
	private val transactionDao: TransactionDao,
	private val walletSmsServiceDao: WalletSmsServiceDao,
	private val accountRepository: IAccountRepository,
	private val transactionRepository: ITransactionRepository,
	syncEventDao: SyncEventDao,
	syncApiService: SyncApiService,
	networkMonitor: NetworkMonitor,
	private val permissionGuard: AccountPermissionGuard,
	@ApplicationContext private val context: Context
) : EventBasedSyncRepository<Wallet, WalletEntity, PartialWalletServerResponse>(syncEventDao, syncApiService, networkMonitor, permissionGuard),
	IWalletRepository {

	/**
	 * SupervisorJob keeps one failed background push from cancelling later ones; the scope is
	 * never cancelled here, so launched pushes outlive the call that started them.
	 */
	private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

	/**
	 * truncateWallets uses this name to drop the pending write events for wallets.
	 */
	override val entityTypeName: String = "Wallet"

	/**
	 * extractServerId and extractObjectId both return entity.id, so this random UUID also serves
	 * as the wallet's server id.
	 */
	override fun generateLocalId(): String = UUID.randomUUID().toString()

	override suspend fun resolveServerId(): String? = accountRepository.getCurrentAccount()

	@Suppress("UNCHECKED_CAST")
	override fun createLocalEntity(localId: String, data: Map<String, Any?>): WalletEntity {
		return WalletEntity(
			id = localId,
			name = data["name"] as String,
			walletTypeId = data["walletTypeId"] as Int,
			currencyId = data["currencyId"] as Long,
			accountId = data["accountId"] as String?,
			details = data["details"] as Map<String, String>?,
			owner_id = data["owner_id"] as String?,
			cachedBalance = 0.0
		)
	}

	override fun toLocalModel(entity: WalletEntity): Wallet = entityToDomain(entity)

	/**
	 * A null accountId becomes an empty string, and the last two Wallet arguments are always null.
	 */
	fun entityToDomain(entity: WalletEntity): Wallet {
		return Wallet(
			entity.id,
			entity.name,
			entity.walletTypeId,
			entity.currencyId,
			entity.accountId ?: "",
			entity.details,
			entity.owner_id,
			entity.cachedBalance,
			null,
			null
		)
	}

	/**
	 * The local id wins over the domain id when both are present.
	 */
	override fun updateEntityWithServerId(domain: Wallet, localId: String?): WalletEntity {
		return WalletEntity(
			id = localId ?: domain.id,
			name = domain.name,
			walletTypeId = domain.walletTypeId,
			currencyId = domain.currencyId,
			accountId = domain.accountId,
			details = domain.details,
			owner_id = domain.owner_id,
			cachedBalance = domain.cachedBalance
		)
	}

	@Suppress("UNCHECKED_CAST")
	override fun updateEntityFields(entity: WalletEntity, data: Map<String, Any?>): WalletEntity {
		return entity.copy(
			name = data["name"] as String? ?: entity.name,
			details = data["details"] as Map<String, String>? ?: entity.details,
			updatedAt = System.currentTimeMillis()
		)
	}

	override fun extractServerId(entity: WalletEntity): String = entity.id

	override fun extractObjectId(entity: WalletEntity): String = entity.id

	override fun applyServerResponse(
		response: PartialWalletServerResponse,
		objectId: String,
		accountId: String,
		owner_id: String
	): Wallet {
		return response.toDomain(objectId, accountId, owner_id)
	}

	override fun createEntityFromResponse(data: Map<String, Any?>): Wallet {
		// The map is turned into JSON and back so that it goes through the same Gson field mapping
		// as a full server response.
		val json = Gson().toJson(data)
		return Gson().fromJson(json, WalletServerResponse::class.java).toDomain()
	}

	override fun parseSyncResponse(json: JsonObject?): PartialWalletServerResponse? {
		return json?.let { Gson().fromJson(it, PartialWalletServerResponse::class.java) }
	}

	override fun observeWallets(): Flow<List<Wallet>> {
		// flatMapLatest drops the previous account's query when the active account changes; with
		// no active account the list is empty. The combine re-emits when either the wallets or the
		// viewable account ids change, and hides the whole list if the account is not viewable.
		return accountRepository.observeAccounts()
			.flatMapLatest { account ->
				if (account == null) {
					flowOf(emptyList())
				} else {
					combine(
						walletDao.getAllAccountWallets(account.id),
						permissionGuard.observeViewableAccountIds("Wallet")
					) { wallets, allowedAccounts ->
						if (account.id in allowedAccounts) wallets.map { entityToDomain(it) } else emptyList()
					}
				}
			}
	}

	override fun observeWallet(accountId: String): Flow<List<Wallet>> {
		return combine(
			walletDao.getAllAccountWallets(accountId),
			permissionGuard.observeViewableAccountIds("Wallet")
		) { wallets, allowedAccounts ->
			if (accountId in allowedAccounts) {
				wallets.map { entityToDomain(it) }
			} else {
				emptyList()
			}
		}
	}

	/**
	 * Unlike the per-account flows, this checks each wallet's own account, so wallets from several
	 * viewable accounts can appear together.
	 */
	override fun getWallets(): Flow<List<Wallet>> {
		return combine(
			walletDao.getAllWallets(),
			permissionGuard.observeViewableAccountIds("Wallet")
		) { wallets, allowedAccounts ->
			wallets.filter { it.accountId in allowedAccounts }.map { entityToDomain(it) }
		}
	}

	override suspend fun getWalletById(id: String): Wallet? {
		// Soft-deleted wallets and wallets without view permission are hidden
		val entity = walletDao.getWalletById(id)?.takeIf { it.deletedAt == null } ?: return null
		// A wallet with no account cannot pass the permission check, so it is hidden as well.
		val accountId = entity.accountId ?: return null
		if (!permissionGuard.hasPermission(accountId, "view wallet")) {
			return null
		}
		return entityToDomain(entity)
	}

	override suspend fun deleteLocalEntity(id: String) {
		// A missing wallet is ignored silently. A failed transaction delete is only logged and
		// does not stop the soft delete, but a failure in the SMS cleanup or the wallet update is
		// rethrown.
		val wallet = walletDao.getWalletById(id) ?: return
		try {
			// Delete all transactions for this wallet
			val transactionResult = runCatching { transactionRepository.deleteTransactionsForWallet(id) }
			if (transactionResult.isFailure) {
				YekanLogger.logError("WalletRepo: Failed to delete transactions for wallet $id: ${transactionResult.exceptionOrNull()?.message}")
			} else {
				YekanLogger.logInfo("WalletRepo: Deleted transactions for wallet $id")
			}

			// Clean up SMS parsing services for this wallet
			walletSmsServiceDao.deleteServicesByWalletId(id)
			YekanLogger.logInfo("WalletRepo: Cleaned up SMS services for wallet $id")

			// Soft delete the wallet
			walletDao.updateWallet(wallet.copy(deletedAt = System.currentTimeMillis()))
			YekanLogger.logWarning("WalletRepo: ✅ Wallet $id soft deleted successfully")
		} catch (e: Exception) {
			YekanLogger.logDebug("WalletRepo: ❌ Failed to soft delete wallet $id: ${e.message}")
			throw e
		}
	}

	/**
	 * Despite the name, this removes the wallet row outright, after its transactions and SMS
	 * services; createWalletWithInitTransaction uses it as its rollback.
	 */
	override suspend fun updateLocalEntity(entity: WalletEntity) {
		try {
			// Delete all transactions for this wallet
			val transactionResult = runCatching { transactionRepository.deleteTransactionsForWallet(entity.id) }
			if (transactionResult.isFailure) {
				YekanLogger.logError("WalletRepo: Failed to delete transactions for wallet ${entity.id}: ${transactionResult.exceptionOrNull()?.message}")
			} else {
				YekanLogger.logInfo("WalletRepo: Deleted transactions for wallet ${entity.id}")
			}

			// Clean up SMS parsing services for this wallet
			walletSmsServiceDao.deleteServicesByWalletId(entity.id)
			YekanLogger.logInfo("WalletRepo: Cleaned up SMS services for wallet ${entity.id}")

			// Hard delete the wallet
			walletDao.deleteWallet(entity)
			YekanLogger.logWarning("WalletRepo: ✅ Wallet ${entity.id} hard deleted successfully")
		} catch (e: Exception) {
			YekanLogger.logDebug("WalletRepo: ❌ Failed to hard delete wallet ${entity.id}: ${e.message}")
			throw e
		}
	}

	override fun convertEntityToMap(entity: WalletEntity): Map<String, Any?> {
		// Keys are snake_case, and owner_id, cachedBalance and timestamps are not included.
		return mapOf(
			"name" to entity.name,
			"wallet_type_id" to entity.walletTypeId,
			"currency_id" to entity.currencyId,
			"account_id" to entity.accountId,
			"details" to entity.details
		)
	}

	override suspend fun getEntityByObjectId(serverId: String): WalletEntity? {
		val wallet = walletDao.getWalletById(serverId)
		// Filter out soft-deleted wallets
		return wallet?.takeIf { it.deletedAt == null }
	}

	override suspend fun fetchEntityLocally(localId: String): WalletEntity? {
		// Filter out soft-deleted wallets
		val wallet = walletDao.getWalletById(localId)
		return wallet?.takeIf { it.deletedAt == null }
	}

	override suspend fun fetchRemoteEntity(id: String): WalletEntity? {
		// Unlike the two lookups above, this does not filter soft-deleted wallets, so it can
		// return one.
		return walletDao.getWalletById(id)
	}

	override suspend fun saveEntityLocally(entity: WalletEntity) {
		// A wallet from the server carries no balance: it stays the sum of the wallet's transactions, and its creation time stays.
		val stored = walletDao.getWalletById(entity.id)
		// For example, if the wallet's transactions sum to 150.0, the stored balance is 150.0
		// whatever the incoming entity held; createdAt comes from the stored row when one exists.
		walletDao.insertWallet(entity.copy(cachedBalance = transactionDao.getCalculatedWalletBalance(entity.id), createdAt = stored?.createdAt ?: entity.createdAt))
	}

	override suspend fun syncWallets(userId: String?, onProgress: ((Int, Int) -> Unit)?): Result<Unit> {
		return pullSyncEvents(userId, onProgress)
	}

	override suspend fun fetchWalletChanges() = pullSyncEvents()

	override suspend fun pushPendingWallets(): Result<Unit> {
		// The same argument is passed by the background push in createWalletWithInitTransaction.
		return pushSyncEvents(50)
	}

	override suspend fun truncateWallets(): Result<Unit> {
		return try {
			// Linked SMS senders point at the wallets, so they go first.
			walletSmsServiceDao.getAllServices().first().forEach { walletSmsServiceDao.deleteService(it) }
			walletDao.truncateWallets()
			eventDao.deletePendingWritesForType(entityTypeName)
			Result.success(Unit)
		} catch (e: Exception) {
			YekanLogger.logDebug("WalletRepo: ❌ Failed to truncate wallets: ${e.message}")
			Result.failure(e)
		}
	}

	/**
	 * Create wallet with an initialization transaction
	 */
	override suspend fun createWalletWithInitTransaction(
		name: String,
		walletTypeId: Int,
		currencyId: Long,
		details: Map<String, Any>,
		initAmount: Double
	): Result<Wallet> {
		return try {
			// Get current account to assign to wallet
			val account = accountRepository.observeAccounts().first()!!
			YekanLogger.logInfo("WalletRepo: createWalletWithInitTransaction - accountId: ${account.id}, owner_id: ${account.owner_id}")

			// Step 1: Create wallet locally
			val walletId = generateLocalId()
			val wallet = createLocalEntity(
				walletId,
				mapOf(
					"name" to name,
					"walletTypeId" to walletTypeId,
					"currencyId" to currencyId,
					"accountId" to account.id, // Use currently active account
					"owner_id" to (account.owner_id ?: account.id), // Copy owner_id from account
					"details" to details
				)
			)
			// The wallet row is written first so that the init transaction can reference walletId.
			walletDao.insertWallet(wallet)
			YekanLogger.logWarning("WalletRepo: Wallet saved locally (localId: $walletId)")

			// Step 2: Create init transaction locally for the wallet's localId
			val transactionResult = runCatching {
				transactionRepository.addTransaction(
					amount = initAmount,
					type = TransactionType.INIT,
					walletId = walletId,
					personId = null,
					categoryId = null,
					occurredAtMillis = System.currentTimeMillis(),
					note = context.getString(R.string.wallet_init_transaction)
				)
			}
			if (transactionResult.isFailure) {
				// Rollback: delete wallet if transaction fails
				updateLocalEntity(wallet)
				return Result.failure(transactionResult.exceptionOrNull()
					?: Exception("Failed to create init transaction"))
			}
			val initTransaction = transactionResult.getOrThrow()
			YekanLogger.logWarning("WalletRepo: Init transaction created locally (id: ${initTransaction.id})")

			// Step 3: Queue the CREATE sync event for the wallet
			consolidateAndCreateSyncEvent(walletId, SyncOperation.CREATE, 0)

			transactionRepository.getTransactionByRemoteId(initTransaction.id)

			// Push in the background; the wallet is already saved locally
			scope.launch {
				try {
					val createPushResult = pushSyncEvents(50)
					if (createPushResult.isFailure) {
						YekanLogger.logError("WalletRepo: ⚠️ Wallet push failed: ${createPushResult.exceptionOrNull()?.message}")
					} else {
						transactionRepository.pushPendingTransactions()
					}
				} catch (e: Exception) {
					YekanLogger.logError("WalletRepo: Sync failed: ${e.message}")
				}
			}

			// The returned wallet carries the 0.0 balance it was built with, not the init amount.
			Result.success(entityToDomain(wallet))
		} catch (e: Exception) {
			YekanLogger.logDebug("WalletRepo: Failed to create wallet with init transaction: ${e.message}")
			Result.failure(e)
		}
	}

	/**
	 * Recalculate wallet balance from transaction history and cache it
	 *
	 * @param walletId The wallet to recalculate
	 * @return Result containing the calculated balance
	 */
	override suspend fun recalculateWalletBalance(walletId: String): Result<Double> {
		return try {
			// Calculate balance from transactions using SQL
			val balance = transactionDao.getCalculatedWalletBalance(walletId)

			// Update cached balance
			val walletEntity = walletDao.getWalletById(walletId)
			if (walletEntity != null) {
				walletDao.updateCachedBalance(walletId, balance)
				YekanLogger.logInfo("WalletRepo: Updated cached balance for wallet $walletId: $balance")
			}

			Result.success(balance)
		} catch (e: Exception) {
			YekanLogger.logDebug("WalletRepo: recalculateBalance failed ${e.message}")
			Result.failure(e)
		}
	}

	override suspend fun createWallet(name: String, walletTypeId: Int, currencyId: Long, details: Map<String, Any>): Result<Wallet> {
		// This !! sits outside any try, so with no active account the exception reaches the caller
		// instead of a failed Result. The owner_id falls back to the account's own id.
		val currentAccount = accountRepository.observeAccounts().first()!!
		val data = mapOf(
			"name" to name,
			"walletTypeId" to walletTypeId,
			"currencyId" to currencyId,
			"accountId" to currentAccount.id,
			"owner_id" to (currentAccount.owner_id ?: currentAccount.id), // Copy owner_id from account
			"details" to details
		)
		YekanLogger.logInfo("WalletRepo: createWallet - accountId: ${currentAccount.id}, owner_id: ${currentAccount.owner_id}")
		return createWithEventSync(data)
	}

	override suspend fun updateWallet(id: String, name: String, details: LinkedHashMap<String, Any>): Result<Wallet> {
		// Only name and details are sent, matching updateEntityFields; type and currency stay as
		// stored.
		val data = mapOf("name" to name, "details" to details)
		return updateWithEventSync(id, data)
	}

	override suspend fun deleteWallet(id: String): Result<Unit> {
		return deleteWithEventSync(id)
	}
}
