/*
 * Runs the app's background data sync: it refreshes static reference data when the remote config
 * versions are newer than the stored ones, and it pulls and then pushes each syncable entity
 * through its repository. refreshAppConstants fetches all configs and collects the stale keys. It
 * then refreshes each one, saving the bank, wallet type and currency versions only after a
 * successful refresh. startPullSyncAndRefreshAppConst and syncAccountData share one Mutex, so a
 * full sync and an account-scoped sync never overlap, and syncingUserId lets a repeated full sync
 * for the same login return at once. The account-scoped path pulls the entity types in a fixed
 * order, gating each on ownership or a named permission and stopping at the first failed pull.
 */
package app.yekan.data.sync

import androidx.fragment.app.k_2

import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.EntitlementRepository
import app.yekan.data.repository.SmsParserConfigManager
import app.yekan.data.repository.statics.BankRepository
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.statics.WalletTypeRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.IFinancialReminderSyncRepository
import app.yekan.data.repository.syncable.IObligationSettlementSyncRepository
import app.yekan.data.repository.syncable.IObligationSyncRepository
import app.yekan.data.repository.syncable.IPersonRepository
import app.yekan.data.repository.syncable.ISavingsGoalContributionSyncRepository
import app.yekan.data.repository.syncable.ISavingsGoalSyncRepository
import app.yekan.data.repository.syncable.ITagRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means every caller in the component shares one mutex and one syncingUserId.
 */
@Singleton
class BackgroundSyncManager @Inject constructor(
    private val preferences: UserPreferences,
    internal val accountRepository: IAccountRepository,
    internal val tagRepository: ITagRepository,
    internal val categoryRepository: ICategoryRepository,
    internal val personRepository: IPersonRepository,
    internal val walletRepository: IWalletRepository,
    internal val transactionRepository: ITransactionRepository,
    internal val obligationSyncRepository: IObligationSyncRepository,
    internal val obligationSettlementSyncRepository: IObligationSettlementSyncRepository,
    internal val savingsGoalSyncRepository: ISavingsGoalSyncRepository,
    internal val savingsGoalContributionSyncRepository: ISavingsGoalContributionSyncRepository,
    internal val financialReminderSyncRepository: IFinancialReminderSyncRepository,
    internal val attachmentRepository: IAttachmentRepository,
    private val walletTypeRepository: WalletTypeRepository,
    private val bankRepository: BankRepository,
    private val currencyRepository: CurrencyRepository,
    private val configRepository: ConfigRepository,
    private val smsParserConfigManager: SmsParserConfigManager,
    private val accountPermissionRepository: AccountPermissionRepository,
    internal val entitlementRepository: EntitlementRepository,
    private val networkMonitor: NetworkMonitor,
) {
    /**
     * Works in two phases: first it collects the stale keys into itemsToRefresh, then it refreshes
     * each one. Any thrown exception, including a non-numeric version failing toInt, ends the
     * whole pass in the catch below, so the later items are skipped.
     */
    suspend fun refreshAppConstants() {
        try {
            // The map keys "configs", "banks", "walletTypes" and "currencies" are the same strings
            // used in itemsToRefresh, so the lookup in the second phase finds the matching
            // repository.
            val repositoryMap = getRepositoryMap()
            // Get the config repository instance to read the remote versions
            val configRepository = repositoryMap["configs"] as? ConfigRepository
            // Without a ConfigRepository under "configs" the remote versions can't be read, so the
            // method ends here with nothing refreshed.
            if (configRepository == null) {
                Result.failure<Unit>(Exception("Invalid repository type for configs"))
                return
            }

            // Values are Int for the numbered data and String for the SMS parser config, and the
            // casts in the second phase depend on this. mutableMapOf keeps insertion order, so
            // refreshes run in the order the configs arrived.
            val itemsToRefresh = mutableMapOf<String, Any>()

            // Get all remote config versions
            configRepository.fetchConfigs("all")
                .onFailure { error ->
                    YekanLogger.error("BackgroundSync: ❌ Config refresh failed: ${error.message}")
                }.getOrNull()?.let { configs ->
                    configs.forEach { config ->
                        val remoteVersion = config.value
                        // Config keys not listed here are ignored.
                        when (config.key) {
                            "banks_version" -> {
                                val localVersion = preferences.getBanksVersion().first()
                                // Only a strictly newer remote version triggers a refresh; for
                                // example, local 3 with remote 4 queues "banks" with 4, while
                                // local 4 with remote 3 queues nothing.
                                if (localVersion < remoteVersion.toInt()) {
                                    itemsToRefresh["banks"] = remoteVersion.toInt()
                                }
                            }

                            "wallet_types_version" -> {
                                val localVersion = preferences.getWalletTypesVersion().first()
                                if (localVersion < remoteVersion.toInt()) {
                                    itemsToRefresh["walletTypes"] = remoteVersion.toInt()
                                }
                            }

                            "sms_parser_config_version" -> {
                                val prefs = smsParserConfigManager.prefs
                                // The SMS parser version is kept as a string and defaults to "1"
                                // when none is stored.
                                val localVersion = prefs.getString("current_version", "1") ?: "1"
                                // Any difference counts as stale, not only a higher number, so a
                                // remote "2" against a stored "3" still queues a refresh with "2",
                                // while a remote "1" with nothing stored does not.
                                if (localVersion != remoteVersion) {
                                    itemsToRefresh["smsParserConfig"] = remoteVersion
                                }
                            }

                            "currencies_version" -> {
                                val localVersion = preferences.getCurrenciesVersion().first()
                                if (localVersion < remoteVersion.toInt()) {
                                    itemsToRefresh["currencies"] = remoteVersion.toInt()
                                }
                            }
                        }
                    }
                }?.also {
                    YekanLogger.info("BackgroundSync: ✅ Config refresh completed successfully ")
                } ?: return

            // Nothing is stale, so no refresh calls are made.
            if (itemsToRefresh.isEmpty()) {
                return
            }

            itemsToRefresh.forEach { (key, version) ->
                val repository = repositoryMap[key]
                when (key) {
                    "currencies" -> {
                        // A null or wrongly typed repository fails the is check, so the item is
                        // skipped and its stored version stays unchanged.
                        if (repository is CurrencyRepository) {
                            YekanLogger.debug("BackgroundSync: 💱 Starting currency refresh")
                            val startTime = System.currentTimeMillis()
                            val result = repository.refresh()
                            // The duration covers only the suspended refresh call and is used only
                            // in the log lines.
                            val duration = System.currentTimeMillis() - startTime

                            result.onSuccess {
                                // The version is saved only after success, so a failed refresh
                                // keeps the old local version and the item is queued again on the
                                // next run if the remote version is still newer.
                                preferences.saveCurrenciesVersion(version as Int)
                                YekanLogger.info("BackgroundSync: ✅ Currency refresh completed successfully (${duration}ms)")
                            }.onFailure { error ->
                                YekanLogger.error("BackgroundSync: ❌ Currency refresh failed: ${error.message} (${duration}ms)")
                            }
                        } else {
                            Result.failure<Unit>(Exception("Invalid repository type for currencies"))
                        }
                    }

                    "walletTypes" -> {
                        if (repository is WalletTypeRepository) {
                            YekanLogger.debug("BackgroundSync: 🏦 Starting wallet type refresh")
                            val startTime = System.currentTimeMillis()
                            val result = repository.refresh()
                            val duration = System.currentTimeMillis() - startTime

                            result.onSuccess {
                                preferences.saveWalletTypesVersion(version as Int)
                                YekanLogger.info("BackgroundSync: ✅ wallet type refresh completed successfully (${duration}ms)")
                            }.onFailure { error ->
                                YekanLogger.error("BackgroundSync: ❌ wallet type refresh failed: ${error.message} (${duration}ms)")
                            }
                        } else {
                            Result.failure<Unit>(Exception("Invalid repository type for wallets"))
                        }
                    }

                    "smsParserConfig" -> {
                        YekanLogger.debug("BackgroundSync: 📱 Starting SMS parser config refresh")
                        val startTime = System.currentTimeMillis()
                        // Unlike the other branches, this one saves no version here; the new
                        // version string is passed to refresh instead.
                        val result = smsParserConfigManager.refresh(version as String)
                        val duration = System.currentTimeMillis() - startTime

                        result.onSuccess {
                            YekanLogger.info("BackgroundSync: ✅ SMS parser config refresh completed successfully (${duration}ms)")
                        }.onFailure { error ->
                            YekanLogger.error("BackgroundSync: ❌ SMS parser config refresh failed: ${error.message} (${duration}ms)")
                        }
                    }

                    "banks" -> {
                        if (repository is BankRepository) {
                            YekanLogger.debug("BackgroundSync: 🏦 Starting bank refresh")
                            val startTime = System.currentTimeMillis()
                            val result = repository.refresh()
                            val duration = System.currentTimeMillis() - startTime

                            result.onSuccess {
                                preferences.saveBanksVersion(version as Int)
                                YekanLogger.info("BackgroundSync: ✅ Bank refresh completed successfully (${duration}ms)")
                            }.onFailure { error ->
                                YekanLogger.error("BackgroundSync: ❌ Bank refresh failed: ${error.message} (${duration}ms)")
                            }
                        } else {
                            Result.failure<Unit>(Exception("Invalid repository type for banks"))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            k_2.z(
                "BackgroundSync: 💥 REFRESH failed for config model: ",
                e.message,
            )
        }
    }

    /**
     * Git-like approach: always pull first, then push.
     * 1. Pull: fetch remote changes
     * 2. Push: send local changes
     */
    internal suspend fun startPullAndPushSync(name: String, repository: Any) {
        // Pull and push results are only logged, never returned, and the push runs even when the
        // pull failed. The repository is matched with is checks in declaration order, so an object
        // implementing several of these interfaces takes the first matching branch.
        try {
            YekanLogger.info("BackgroundSync: 🔄 Starting Git-like $name sync (pull first, then push)")

            // STEP 1: ALWAYS PULL FIRST (Git pull)
            YekanLogger.debug("BackgroundSync: 📥 Step 1 - Pulling server $name changes...")
            // Each branch calls the repository's own sync method; those taking two arguments get
            // null for both, and attachments use awaitSyncState as their pull step.
            val pullResult =
                when (repository) {
                    is IAccountRepository ->
                        repository.syncAccount(null, null)

                    is ITagRepository ->
                        repository.syncTags(null, null)

                    is IPersonRepository ->
                        repository.syncPersons()

                    is IWalletRepository ->
                        repository.syncWallets(null, null)

                    is ICategoryRepository ->
                        repository.syncCategories(null, null)

                    is ITransactionRepository ->
                        repository.syncTransactions(null, null)

                    is IObligationSyncRepository ->
                        repository.syncObligations(null, null)

                    is IObligationSettlementSyncRepository ->
                        repository.syncObligationSettlements(null, null)

                    is ISavingsGoalSyncRepository ->
                        repository.syncSavingsGoals(null, null)

                    is ISavingsGoalContributionSyncRepository ->
                        repository.syncSavingsGoalContributions(null, null)

                    is IFinancialReminderSyncRepository ->
                        repository.syncFinancialReminders(null, null)

                    is IAttachmentRepository ->
                        repository.awaitSyncState()

                    else -> {
                        // Log if repository doesn't support sync events
                        YekanLogger.warning("BackgroundSync: ⚠️ Repository $name does not support event-based sync")
                        // An unsupported type returns before the push step, so nothing is sent for
                        // it.
                        return
                    }
                }

            pullResult
                .onSuccess {
                    YekanLogger.info("BackgroundSync: ✅ $name pull completed successfully")
                }.onFailure { error ->
                    YekanLogger.error("BackgroundSync: ❌ $name pull failed: ${error.message}")
                }

            // STEP 2: ALWAYS PUSH AFTER PULL (Git push)
            YekanLogger.debug("BackgroundSync: 📤 Step 2 - Pushing local $name changes...")
            // This dispatch mirrors the pull step and needs its own else branch, because a when
            // used as a value must be exhaustive.
            val pushResult =
                when (repository) {
                    is IAccountRepository -> repository.fetchAccounts()
                    is ITagRepository -> repository.fetchTagChanges()
                    is IPersonRepository -> repository.fetchPersonChanges()
                    is IWalletRepository -> repository.pushPendingWallets()
                    is ICategoryRepository -> repository.fetchCategoryChanges()
                    is ITransactionRepository -> repository.pushPendingTransactions()
                    is IObligationSyncRepository -> repository.pushPendingObligations()
                    is IObligationSettlementSyncRepository -> repository.pushPendingObligationSettlements()
                    is ISavingsGoalSyncRepository -> repository.pushPendingSavingsGoals()
                    is ISavingsGoalContributionSyncRepository -> repository.pushPendingSavingsGoalContributions()
                    is IFinancialReminderSyncRepository -> repository.pushPendingFinancialReminders()
                    is IAttachmentRepository -> repository.push()
                    else -> {
                        YekanLogger.warning("BackgroundSync: ⚠️ Repository $name does not support event-based sync")
                        return
                    }
                }

            pushResult
                .onSuccess {
                    YekanLogger.info("BackgroundSync: ✅ $name push completed successfully")
                }.onFailure { error ->
                    YekanLogger.error("BackgroundSync: ❌ $name push failed: ${error.message}")
                }

            YekanLogger.info("BackgroundSync: 🏁 Git-like $name sync completed")
        } catch (e: Exception) {
            // Only thrown exceptions reach here, not failed Results; they are logged and
            // swallowed, so callers never see a failure from this method.
            YekanLogger.exception("BackgroundSync: 💥 Git-like $name sync failed: ${e.message}")
        }
    }

    /**
     * Shared by startPullSyncAndRefreshAppConst and syncAccountData; because the class is a
     * singleton, it serializes those calls across all callers.
     */
    private val mutex = Mutex()

    /** The login whose full sync holds [mutex]; null while an account-scoped sync holds it. */
    @Volatile private var syncingUserId: String? = null

    /**
     * Runs one entity's pull only if the user may read it: owners skip the permission lookup, and
     * everyone else needs the named permission. A skipped entity returns normally so the caller
     * moves on, while a failed pull throws and stops the caller's remaining pulls.
     */
    private suspend fun pullIfReadable(
        accountId: String,
        isOwner: Boolean,
        userId: String,
        entity: String,
        permission: String,
        block: suspend () -> Result<*>,
    ) {
        val hasPermission = isOwner || accountPermissionRepository.hasPermissionByName(userId, accountId, permission)
        if (!hasPermission) {
            YekanLogger.debug(
                "BackgroundSync: Skipping $entity for account $accountId; $permission was not granted",
            )
            return
        }

        block()
            .onFailure { error ->
                if (error.message?.contains("403") == true) {
                    // A failure whose message contains "403" drops the cached grant for this user,
                    // account and permission before the error is rethrown.
                    accountPermissionRepository.revokeCachedPermission(userId, accountId, permission)
                }
                // Wrapping keeps the original error as the cause and puts the entity name in the
                // message, for example "Wallet sync failed: HTTP 500".
                throw Exception("$entity sync failed: ${error.message}", error)
            }
    }

    /**
     * Only the four static-data repositories are listed, and the map is rebuilt on each call.
     */
    private fun getRepositoryMap(): Map<String, Any> =
        mapOf(
            "configs" to configRepository,
            "banks" to bankRepository,
            "walletTypes" to walletTypeRepository,
            "currencies" to currencyRepository,
        )

    /**
     * Event-based sync with pull-then-push approach
     */
    suspend fun startPullSyncAndRefreshAppConst(): Result<Unit> {
        // tryLock, not lock: a full sync already in progress for this login makes this call return
        // success at once instead of queueing a second pass. Another login's pass (one just added or
        // switched from) doesn't pull this login's data, so this waits for it. syncAccountData waits
        // on the same mutex, so the two never overlap.
        val userId = preferences.getUser().first()?.id
        if (!mutex.tryLock()) {
            // For example, while login A's full sync holds the lock, a second call for A returns
            // success at once, but a call after switching to B sees syncingUserId "A" and waits in
            // lock(). A null userId also matches the null set by an account-scoped sync, so that
            // call returns at once too.
            if (syncingUserId == userId) return Result.success(Unit)
            mutex.lock()
        }
        // Written only while holding the mutex; @Volatile makes the value visible to the unlocked
        // read in the check above.
        syncingUserId = userId

        return try {
            // Simple network check
            val isOnline = networkMonitor.isOnline

            YekanLogger.info(
                "BackgroundSync: 🚀 Starting event-based sync - Connected: $isOnline, Type: ${networkMonitor.networkType.value}",
            )

            // When offline, this returns a failure without starting any sync work, and finally
            // still releases the mutex.
            if (isOnline) {
                // The entity syncs, with the app constants and entitlements refreshed alongside them.
                StartPullSyncAndRefreshAppConstBlock(this)()
                // Success means only that the block returned without throwing; failures inside it
                // that are logged rather than thrown still end in success here.
                Result.success(Unit)
            } else {
                Result.failure(Exception("No internet connection"))
            }
        } catch (e: Exception) {
            YekanLogger.exception("BackgroundSync: 💥 Sync failed with exception: ${e.message}")
            // Exceptions become a failed Result, so callers never receive them thrown.
            Result.failure(e)
        } finally {
            // Only reached once the lock is held, because the early return sits outside the try.
            // Unlocking a mutex this call does not hold would throw.
            mutex.unlock()
        }
    }

    /**
     * Syncs one account's data under the same mutex, waiting rather than skipping when another
     * sync holds it. It syncs the account list first, then looks the account up to decide
     * ownership, then pulls each entity through pullIfReadable.
     */
    suspend fun syncAccountData(accountId: String): Result<Unit> {
        mutex.lock()
        return try {
            // With syncingUserId cleared, a full sync started meanwhile finds no matching login
            // and waits for the lock, unless its own user id is also null.
            syncingUserId = null
            if (!networkMonitor.isOnline) {
                // This return sits inside the try, so finally still unlocks the mutex.
                return Result.failure(Exception("No internet connection"))
            }

            try {
                // The account list is synced before the lookup below; getOrThrow sends a failure
                // to the inner catch, so no entity pulls run.
                accountRepository.syncAccount(null, null).getOrThrow()
                val userId =
                    preferences.getUser().first()?.id
                        ?: return Result.failure(Exception("No active user"))
                val account =
                    accountRepository
                        .observeAccountChanges()
                        .first()
                        .firstOrNull { it.id == accountId }
                        ?: return Result.failure(Exception("Account not found"))
                // Ownership bypasses every permission check in pullIfReadable; for example, an
                // owner_id equal to the user's id pulls all eleven entity types.
                val isOwner = account.owner_id == userId

                // The order is fixed, and a thrown failure stops the rest, so a failing Category
                // pull leaves Wallet through Attachment unpulled for this run; skipped entities
                // don't stop it.
                pullIfReadable(accountId, isOwner, userId, "Tag", "view tag") { SyncTagsBlock(this, accountId)() }
                pullIfReadable(accountId, isOwner, userId, "Person", "view person") { SyncPersonsBlock(this, accountId)() }
                pullIfReadable(accountId, isOwner, userId, "Category", "view category") { SyncCategoriesBlock(this, accountId)() }
                pullIfReadable(accountId, isOwner, userId, "Wallet", "view wallet") { SyncWalletsBlock(this, accountId)() }
                pullIfReadable(accountId, isOwner, userId, "Transaction", "view transaction") { syncTransactionsBlock(accountId) }
                // Obligations, settlements, savings goals, contributions and reminders are all
                // gated on "view transaction" rather than a permission of their own.
                pullIfReadable(accountId, isOwner, userId, "Obligation", "view transaction") { syncObligationsBlock(accountId) }
                pullIfReadable(accountId, isOwner, userId, "ObligationSettlement", "view transaction") { syncObligationSettlementsBlock(accountId) }
                pullIfReadable(accountId, isOwner, userId, "SavingsGoal", "view transaction") { syncSavingsGoalsBlock(accountId) }
                pullIfReadable(accountId, isOwner, userId, "SavingsGoalContribution", "view transaction") { syncSavingsGoalContributionsBlock(accountId) }
                pullIfReadable(accountId, isOwner, userId, "FinancialReminder", "view transaction") { SyncFinancialRemindersBlock(this, accountId)() }
                pullIfReadable(accountId, isOwner, userId, "Attachment", "view attachment") { SyncAttachmentsBlock(this, accountId)() }

                YekanLogger.info("BackgroundSync: Account-scoped sync completed for $accountId")
                Result.success(Unit)
            } catch (e: Exception) {
                // Wrapped pull failures and any other exceptions both end here as a failed Result.
                YekanLogger.exception("BackgroundSync: Account-scoped sync failed for $accountId: ${e.message}")
                Result.failure(e)
            }
        } finally {
            // Runs on every exit, including the early returns, so the lock taken at the top is
            // released.
            mutex.unlock()
        }
    }
}
