package app.yekan.presentation.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.repository.calendar.FinancialCalendarRepository
import app.yekan.data.repository.calendar.FinancialCalendarWorkspace
import app.yekan.data.repository.calendar.observeWorkspaceFor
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
)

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

    init {
        @OptIn(ExperimentalCoroutinesApi::class)
        viewModelScope.launch {
            combine(repository.accountRepository.observeAccounts(), monthRange) { account, range -> account to range }
                .flatMapLatest { (account, range) -> repository.observeWorkspaceFor(account, range.first, range.second) }
                .catch { error -> mutableUiState.update { it.copy(isLoading = false, error = error.message) } }
                .collect { workspace -> mutableUiState.update { it.copy(isLoading = false, workspace = workspace) } }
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
