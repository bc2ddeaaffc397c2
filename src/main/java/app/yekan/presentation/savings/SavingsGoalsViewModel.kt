/*
 * Exposes savings-goal data and write actions to the UI. On creation it collects the repository's
 * workspace stream into a state flow. Each write action runs through one guard that marks the
 * state as saving and ignores new writes while one is running. Outcomes are sent as one-shot
 * events rather than kept in state. A cover image is stored before the repository call, and that
 * stored path is passed to deleteImage if the call fails.
 */
package app.yekan.presentation.savings

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.repository.savings.SavingsGoalImageStorage
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalRepository
import app.yekan.data.repository.savings.SavingsGoalStatus
import app.yekan.data.repository.savings.SavingsGoalsWorkspace
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SavingsGoalsViewModel @Inject constructor(
    private val repository: SavingsGoalRepository,
    private val imageStorage: SavingsGoalImageStorage,
) : ViewModel() {
    /**
     * Starts in the loading state with an empty workspace, so the UI has a value before the
     * repository emits anything.
     */
    private val mutableUiState = MutableStateFlow(
        SavingsGoalsUiState(isLoading = true, isSaving = false, workspace = SavingsGoalsWorkspace())
    )
    val uiState: StateFlow<SavingsGoalsUiState> = mutableUiState.asStateFlow()

    /**
     * With no replay, any event emitted while nothing collects is lost. The single extra buffer
     * slot lets emit continue while a collector is still handling the previous event.
     */
    private val mutableEvents = MutableSharedFlow<SavingsGoalEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<SavingsGoalEvent> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            repository.observeWorkspace()
                .catch { cause ->
                    mutableUiState.update { it.copy(isLoading = false) }
                    // The message may be null, and it is passed on as is.
                    mutableEvents.emit(SavingsGoalEvent.Error(cause.message))
                }
                .collect { workspace ->
                    mutableUiState.update { it.copy(isLoading = false, workspace = workspace) }
                }
        }
    }

    fun createGoal(
        accountId: String,
        title: String,
        targetAmount: Double,
        currencyId: Long,
        targetDate: Long?,
        note: String?,
        imageUri: Uri?,
        initialContributionAmount: Double,
        initialContributionDate: Long,
    ) = launchSaving {
        // Declared outside runCatching so onFailure can see the path of an image that was stored
        // before the repository call failed. It stays null when there is no uri or when saveImage
        // throws.
        var imagePath: String? = null
        runCatching {
            imagePath = imageUri?.let { uri -> imageStorage.saveImage(uri, accountId) }
            // getOrThrow turns a failed Result into an exception that runCatching catches. As a
            // result, storage failures and repository failures both reach the same cleanup and
            // error event.
            repository.createGoal(
                accountId = accountId,
                name = title,
                targetAmount = targetAmount,
                currencyId = currencyId,
                dueDate = targetDate,
                note = note,
                coverImagePath = imagePath,
                initialAmount = initialContributionAmount,
                initialAt = initialContributionDate,
            ).getOrThrow()
        }.onSuccess { id ->
            mutableEvents.emit(SavingsGoalEvent.Created(id))
        }.onFailure { exception ->
            imageStorage.deleteImage(imagePath)
            mutableEvents.emit(SavingsGoalEvent.Error(exception.message))
        }
    }

    fun addContribution(
        record: SavingsGoalRecord,
        amount: Double,
        withdrawal: Boolean,
        contributionDate: Long,
        note: String?,
    ) = launchSaving {
        // No file is written here, so the repository's Result is mapped straight to events with
        // nothing to undo.
        repository.addContribution(
            goal = record,
            amount = amount,
            withdrawal = withdrawal,
            occurredAt = contributionDate,
            note = note,
        ).onSuccess {
            mutableEvents.emit(SavingsGoalEvent.ContributionSaved)
        }.onFailure { exception ->
            mutableEvents.emit(SavingsGoalEvent.Error(exception.message))
        }
    }

    fun updateContribution(
        record: SavingsGoalRecord,
        contribution: SavingsGoalContributionEntity,
        amount: Double,
        contributionDate: Long,
        note: String?,
    ) = launchSaving {
        repository.updateContribution(record, contribution, amount, contributionDate, note)
            .onSuccess {
                mutableEvents.emit(SavingsGoalEvent.ContributionSaved)
            }.onFailure { exception ->
                mutableEvents.emit(SavingsGoalEvent.Error(exception.message))
            }
    }

    fun deleteContribution(
        record: SavingsGoalRecord,
        contributionId: String,
    ) = launchSaving {
        repository.deleteContribution(record, contributionId)
            .onSuccess {
                mutableEvents.emit(SavingsGoalEvent.ContributionDeleted)
            }.onFailure { exception ->
                mutableEvents.emit(SavingsGoalEvent.Error(exception.message))
            }
    }

    fun updateGoal(
        record: SavingsGoalRecord,
        title: String,
        targetAmount: Double,
        currencyId: Long,
        targetDate: Long?,
        note: String?,
        imageUri: Uri?,
        removeCoverImage: Boolean,
    ) = launchSaving {
        // Read from the record as it was before the edit; it is needed later to decide whether the
        // previous cover file should go.
        val oldPath = record.goal.coverImagePath
        var newPath: String? = null
        runCatching {
            if (imageUri != null) {
                newPath = imageStorage.saveImage(imageUri, record.goal.accountId)
            }
            // A newly stored image always wins. Without one, removal clears the path and otherwise
            // the old path is kept. Example: old "a", no uri, remove false gives "a", and nothing
            // is deleted.
            val finalPath = newPath ?: if (removeCoverImage) null else oldPath
            repository.updateGoal(
                goal = record,
                name = title,
                targetAmount = targetAmount,
                currencyId = currencyId,
                dueDate = targetDate,
                note = note,
                coverImagePath = finalPath,
            ).getOrThrow()
            // The old cover is dropped only once it was replaced or removed.
            if ((removeCoverImage || newPath != null) && oldPath != finalPath) {
                // Reached only after updateGoal succeeded, so a failed update never drops the old
                // file. When a new image is picked and removal is also requested, finalPath is the
                // new path, and the old file is still deleted here.
                imageStorage.deleteImage(oldPath)
            }
        }.onSuccess {
            mutableEvents.emit(SavingsGoalEvent.Updated)
        }.onFailure { exception ->
            imageStorage.deleteImage(newPath)
            mutableEvents.emit(SavingsGoalEvent.Error(exception.message))
        }
    }

    fun setPaused(
        record: SavingsGoalRecord,
        paused: Boolean,
    ) = launchSaving {
        repository.setPaused(record, paused)
            .onSuccess {
                mutableEvents.emit(SavingsGoalEvent.Updated)
            }.onFailure { exception ->
                mutableEvents.emit(SavingsGoalEvent.Error(exception.message))
            }
    }

    /** Pauses an unpaused goal and resumes a paused one. */
    fun togglePause(record: SavingsGoalRecord) = setPaused(record, record.status != SavingsGoalStatus.PAUSED)

    fun deleteGoal(record: SavingsGoalRecord) = launchSaving {
        repository.deleteGoal(record)
            .onSuccess {
                // The cover file is deleted only after the repository reports that the goal itself
                // is gone.
                imageStorage.deleteImage(record.goal.coverImagePath)
                mutableEvents.emit(SavingsGoalEvent.Deleted)
            }.onFailure { exception ->
                mutableEvents.emit(SavingsGoalEvent.Error(exception.message))
            }
    }

    /**
     * Ignores the call while a write is in progress. viewModelScope dispatches on Main.immediate,
     * so a call made on the main thread sets the flag before launch returns.
     */
    private fun launchSaving(block: suspend () -> Unit) {
        if (mutableUiState.value.isSaving) return
        viewModelScope.launch {
            mutableUiState.update { it.copy(isSaving = true) }
            try {
                block()
            } finally {
                // Runs after an exception or cancellation too, so a failed write never leaves
                // later writes blocked.
                mutableUiState.update { it.copy(isSaving = false) }
            }
        }
    }
}
