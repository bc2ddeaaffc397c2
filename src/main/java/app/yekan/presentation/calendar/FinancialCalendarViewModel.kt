package app.yekan.presentation.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.repository.calendar.FinancialCalendarRepository
import app.yekan.data.repository.calendar.FinancialCalendarWorkspace
import app.yekan.data.repository.calendar.observeWorkspaceFor
import app.yekan.persiancalendar.entities.Jdn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class FinancialCalendarUiState(
    val isLoading: Boolean = true,
    val saving: Boolean = false,
    val workspace: FinancialCalendarWorkspace = FinancialCalendarWorkspace(),
    val error: String? = null,
    val calendarData: FinancialCalendarData = FinancialCalendarData(),
)

/** A day's income and expense in the shown month. */
data class DailyAmount(val day: Jdn, val income: Double, val expense: Double)

/** A day's reminders and goal deadlines. */
data class ActivitySummary(val day: Jdn, val reminders: Int, val goals: Int)

/**
 * What the month grid marks: the shown month's transactions, each day's income and expense, the
 * obligations that fall due, and the days with reminders or goal deadlines.
 */
data class FinancialCalendarData(
    val transactions: List<TransactionEntity> = emptyList(),
    val dailyAmounts: List<DailyAmount> = emptyList(),
    val dailyCheques: List<ObligationEntity> = emptyList(),
    val mainActivitySummaries: List<ActivitySummary> = emptyList(),
) {
    companion object {
        fun of(workspace: FinancialCalendarWorkspace): FinancialCalendarData {
            val amounts = workspace.transactions.filter { it.transaction_date_timestamp != null }
                .groupBy { jdnOf(it.transaction_date_timestamp!!) }
                .map { (day, items) ->
                    DailyAmount(
                        day,
                        items.filter { it.type == TransactionType.INCOME }.sumOf { it.amount },
                        items.filter { it.type == TransactionType.EXPENSE }.sumOf { it.amount },
                    )
                }
            val reminders = workspace.reminders.groupingBy { jdnOf(it.scheduledAt) }.eachCount()
            val goals = workspace.goals.mapNotNull { it.targetDate?.let(::jdnOf) }.groupingBy { it }.eachCount()
            return FinancialCalendarData(
                workspace.transactions,
                amounts,
                workspace.obligations.filter { it.dueAt != null },
                (reminders.keys + goals.keys).map { ActivitySummary(it, reminders[it] ?: 0, goals[it] ?: 0) },
            )
        }
    }
}

/**
 * The financial calendar: the active account's reminders, obligations, goals and the shown month's
 * transactions (monthRange, set by the screen), and the reminder save, complete and delete actions.
 */
@HiltViewModel
class FinancialCalendarViewModel @Inject constructor(
    val repository: FinancialCalendarRepository,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(FinancialCalendarUiState())
    val uiState: StateFlow<FinancialCalendarUiState> = mutableUiState.asStateFlow()

    /** First and last millisecond of the shown month. */
    val monthRange = MutableStateFlow(Pair(0L, 0L))

    private val mutableEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /** Failed saves, completions and deletes, with their messages. */
    val events: SharedFlow<String> = mutableEvents.asSharedFlow()
    val messageEvents: SharedFlow<String> = events

    /** The day the calendar opens on (the route's date filter), or null for today. */
    var openingDay: Jdn? = null

    init {
        @OptIn(ExperimentalCoroutinesApi::class)
        viewModelScope.launch {
            combine(repository.accountRepository.observeAccounts(), monthRange) { account, range -> account to range }
                .flatMapLatest { (account, range) -> repository.observeWorkspaceFor(account, range.first, range.second) }
                .catch { error -> mutableUiState.update { it.copy(isLoading = false, error = error.message) } }
                .collect { workspace -> mutableUiState.update { it.copy(isLoading = false, workspace = workspace, calendarData = FinancialCalendarData.of(workspace)) } }
        }
    }

    fun save(
        reminder: FinancialReminderEntity?,
        title: String,
        description: String?,
        scheduledAt: Long,
        reminderType: String,
        amount: Double?,
        accountIdForReceivable: Long?,
        alertType: String,
        onSaved: () -> Unit = {},
    ) = work {
        repository.save(reminder, title, description, scheduledAt, reminderType, amount, accountIdForReceivable, alertType).onSuccess { onSaved() }
    }

    fun complete(reminder: FinancialReminderEntity) = work { repository.complete(reminder) }

    fun delete(reminder: FinancialReminderEntity) = work { repository.delete(reminder) }

    /** Runs one reminder change with the saving flag set; a failure is sent to events. */
    fun work(block: suspend () -> Result<*>) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(saving = true) }
            block().onFailure { mutableEvents.emit(it.message.orEmpty()) }
            mutableUiState.update { it.copy(saving = false) }
        }
    }
}
