/*
 * Runs the first full pull of the user's data as a fixed list of entity steps and publishes each
 * step's status, its counts and an overall percentage through uiState. startSync launches runSync
 * in the view model's scope. runSync awaits each step in order, skips any row already COMPLETED
 * and stops at the first failure, recording its message and a network flag. retrySync reruns with
 * the stored source, so a retry resumes at the failed entity. Only a run with no failure refreshes
 * the app constants, stamps the sync time and marks the initial sync done, in that order.
 */
package app.yekan.presentation.sync

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Event
import androidx.compose.material.icons.rounded.Handshake
import androidx.compose.material.icons.rounded.Label
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Savings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.datastore.preferences.core.edit
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.preferences.editLastSyncCompletionTime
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
import app.yekan.data.sync.BackgroundSyncManager
import app.yekan.utils.YekanLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The first full pull after signing in to an existing account: each entity in turn, accounts
 * first, with its progress; a failure stops the run and offers a retry.
 */
@HiltViewModel
class InitialSyncProgressViewModel @Inject constructor(
    private val preferences: UserPreferences,
    private val accountRepository: IAccountRepository,
    private val tagRepository: ITagRepository,
    private val personRepository: IPersonRepository,
    private val categoryRepository: ICategoryRepository,
    private val walletRepository: IWalletRepository,
    private val transactionRepository: ITransactionRepository,
    private val obligationSyncRepository: IObligationSyncRepository,
    private val obligationSettlementSyncRepository: IObligationSettlementSyncRepository,
    private val savingsGoalSyncRepository: ISavingsGoalSyncRepository,
    private val savingsGoalContributionSyncRepository: ISavingsGoalContributionSyncRepository,
    private val financialReminderSyncRepository: IFinancialReminderSyncRepository,
    private val attachmentRepository: IAttachmentRepository,
    private val backgroundSyncManager: BackgroundSyncManager,
) : ViewModel() {

    /**
     * The rows' order is the order shown, and each key must equal a key in runSync's steps: the
     * skip check there finds the row with first, which throws when none matches.
     */
    private val _uiState = MutableStateFlow(
        SyncProgressUiState(
            syncItems = listOf(
                SyncItem("accounts", "accounts", Icons.Rounded.AccountBalance, SyncStatus.PENDING),
                SyncItem("tags", "tags", Icons.Rounded.Label, SyncStatus.PENDING),
                SyncItem("persons", "persons", Icons.Rounded.People, SyncStatus.PENDING),
                SyncItem("categories", "categories", Icons.Rounded.Category, SyncStatus.PENDING),
                SyncItem("wallets", "wallets", Icons.Rounded.AccountBalanceWallet, SyncStatus.PENDING),
                SyncItem("transactions", "transactions", Icons.Rounded.ReceiptLong, SyncStatus.PENDING),
                SyncItem("obligations", "tools_debts_receivables", Icons.Rounded.Handshake, SyncStatus.PENDING),
                SyncItem("savingsGoals", "screen_savings_goals", Icons.Rounded.Savings, SyncStatus.PENDING),
                SyncItem("financialReminders", "notification_channel_reminders", Icons.Rounded.Event, SyncStatus.PENDING),
                SyncItem("attachments", "attachment", Icons.Rounded.AttachFile, SyncStatus.PENDING),
            ),
        ),
    )
    val uiState: StateFlow<SyncProgressUiState> = _uiState.asStateFlow()

    /**
     * The running pull, kept so a repeat call can tell whether one is under way and so a new run
     * can cancel the old one.
     */
    private var syncJob: Job? = null
    /**
     * The source of the last startSync, reused by retrySync and written to runSync's log line.
     */
    private var syncSource: String? = null

    fun startSync(syncSource: String?) {
        // The screen calls again when it is recreated (a rotation): the sync under way for that source goes on.
        if (syncJob?.isActive == true && syncSource == this.syncSource) return
        this.syncSource = syncSource
        // The source differs or the job has ended: any old job is cancelled before the new one
        // starts. The rows keep their statuses, so the new run skips whatever is already
        // COMPLETED.
        syncJob?.cancel()
        syncJob = viewModelScope.launch { runSync() }
    }

    /**
     * After a failure the job has ended, so this launches a new run. Completed entities are
     * skipped and the pull resumes at the one that failed.
     */
    fun retrySync() = startSync(syncSource)

    /**
     * Rewrites one row's status and counts, then recomputes the percentage from the COMPLETED
     * rows. Null counts clear them, as runSync does when a step starts or ends.
     */
    fun updateEntityProgress(key: String, status: SyncStatus, count: Int?, total: Int?) {
        _uiState.update { state ->
            val items = state.syncItems.map { if (it.key == key) it.copy(status = status, count = count, total = total) else it }
            // Integer percentage over the fixed ten rows: with 3 completed, 3 * 100 / 10 = 30. An
            // IN_PROGRESS or ERROR row adds nothing.
            state.copy(syncItems = items, overallProgress = items.count { it.status == SyncStatus.COMPLETED } * 100 / items.size)
        }
    }

    /** Pulls the parent entity, then its children (settlements, contributions), counted on after the parents. */
    private suspend fun withChildren(
        kind: Int,
        parents: suspend ((Int, Int) -> Unit) -> Result<Unit>,
        children: suspend ((Int, Int) -> Unit) -> Result<Unit>,
        progress: (Int, Int) -> Unit,
    ): Result<Unit> {
        // The parents' total from their latest progress report; it stays 0 if the parents never
        // report.
        var base = 0
        // mapCatching runs the children only when the parents succeeded, and turns a child failure
        // rethrown by getOrThrow back into a failed Result.
        return parents { done, total -> base = total; progress(done, total) }.mapCatching {
            // Each child report builds an updater over base to base + total, with this view model
            // and the kind (0 for obligations, 1 for savings goals). With 40 goals and 15
            // contributions the range is 40 to 55.
            children { done, total -> ClampedSyncProgressUpdater(this, base, base + total, kind).invoke(done, total) }.getOrThrow()
        }
    }

    private suspend fun runSync() {
        YekanLogger.d("SyncProgress: initial sync started (source: $syncSource)")
        // A retry starts with no error shown; the row statuses are left as they are.
        _uiState.update { it.copy(error = null, hasNetworkError = false) }
        // Each entity is pulled for the active account (null: the repository resolves it).
        val steps: List<Pair<String, suspend ((Int, Int) -> Unit) -> Result<Unit>>> = listOf(
            "accounts" to { p -> accountRepository.syncAccount(null, p) },
            "tags" to { p -> tagRepository.syncTags(null, p) },
            "persons" to { p -> personRepository.syncPersons(null, p) },
            "categories" to { p -> categoryRepository.syncCategories(null, p) },
            "wallets" to { p -> walletRepository.syncWallets(null, p) },
            "transactions" to { p -> transactionRepository.syncTransactions(null, p) },
            "obligations" to { p ->
                withChildren(0, { obligationSyncRepository.syncObligations(null, it) }, { obligationSettlementSyncRepository.syncObligationSettlements(null, it) }, p)
            },
            "savingsGoals" to { p ->
                withChildren(1, { savingsGoalSyncRepository.syncSavingsGoals(null, it) }, { savingsGoalContributionSyncRepository.syncSavingsGoalContributions(null, it) }, p)
            },
            "financialReminders" to { p -> financialReminderSyncRepository.syncFinancialReminders(null, p) },
            "attachments" to { p -> attachmentRepository.syncAttachments(null, p) },
        )
        // Steps run one after another in the list's order, each awaited before the next starts.
        for ((key, sync) in steps) {
            // Skips what an earlier run in this view model finished.
            if (_uiState.value.syncItems.first { it.key == key }.status == SyncStatus.COMPLETED) continue
            updateEntityProgress(key, SyncStatus.IN_PROGRESS, null, null)
            // Only the failure is kept, since a success carries Unit. Each progress report from
            // the repository marks the row IN_PROGRESS with its counts.
            val error = sync { done, total -> updateEntityProgress(key, SyncStatus.IN_PROGRESS, done, total) }.exceptionOrNull()
            if (error != null) {
                YekanLogger.error("SyncProgress: $key failed: ${error.message}")
                updateEntityProgress(key, SyncStatus.ERROR, null, null)
                // The message falls back to the entity key when the exception has none.
                // hasNetworkError is true only for an IOException or a subclass.
                _uiState.update { it.copy(error = error.message ?: key, hasNetworkError = error is IOException) }
                // Later rows stay PENDING and none of the completion steps below run, so the
                // initial sync is not marked done.
                return
            }
            updateEntityProgress(key, SyncStatus.COMPLETED, null, null)
        }
        // The server's configs (feature flags) and reference data; the main screen skips its own sync for 60 s after this.
        backgroundSyncManager.refreshAppConstants()
        // The current time is written in one DataStore edit transaction.
        preferences.dataStore.edit { editLastSyncCompletionTime(it, System.currentTimeMillis(), preferences) }
        preferences.setInitialSyncCompleted()
        // Every row is COMPLETED by now, so the computed percentage is already 100; isComplete is
        // what tells the screen the pull has ended.
        _uiState.update { it.copy(overallProgress = 100, isComplete = true) }
    }
}
