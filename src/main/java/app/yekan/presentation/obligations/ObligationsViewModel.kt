/*
 * Exposes the obligations screen as one state flow plus a stream of one-shot events, backed by the
 * obligations repository and an attachment repository. On creation it collects the repository's
 * workspace and clears the loading flag when the first value or an error arrives. Each write
 * action launches a coroutine on the view model scope, raises isSaving, calls the repository,
 * emits a result event, then lowers isSaving. Settlement actions also handle attachments, choosing
 * the owning entity by whether the settlement has a linked transaction, and cache attachment
 * results per settlement id in settlementAttachments.
 */
package app.yekan.presentation.obligations

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.preferences.FileSizeManager
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.repository.obligations.ObligationDirection
import app.yekan.data.repository.obligations.ObligationRecord
import app.yekan.data.repository.obligations.ObligationRepository
import app.yekan.data.repository.obligations.ObligationWorkspace
import app.yekan.data.repository.obligations.SettlementMethod
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.NoInternetException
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
class ObligationsViewModel @Inject constructor(
    private val repository: ObligationRepository,
    private val attachmentRepository: IAttachmentRepository,
    private val fileSizeManager: FileSizeManager,
) : ViewModel() {
    /**
     * Starts with isLoading true so the screen can show progress until the init collector delivers
     * a workspace; until then reads of workspace see this placeholder instance.
     */
    private val mutableUiState = MutableStateFlow(
        ObligationsUiState(
            isLoading = true,
            isSaving = false,
            workspace = ObligationWorkspace(),
            settlementAttachments = emptyMap(),
        )
    )
    val uiState: StateFlow<ObligationsUiState> = mutableUiState.asStateFlow()
    /**
     * Events have no replay, so an event emitted while nothing collects is lost; the one-slot
     * buffer lets an emit finish without waiting for a slow collector while the slot is free.
     */
    private val mutableEvents = MutableSharedFlow<ObligationEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<ObligationEvent> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // catch only handles upstream failures, and after it runs the flow ends, so later
            // workspace changes are no longer observed; the message passed to Error may be null.
            repository.observeWorkspace()
                .catch { error ->
                    mutableUiState.update { it.copy(isLoading = false) }
                    mutableEvents.emit(ObligationEvent.Error(error.message))
                }
                .collect { workspace ->
                    mutableUiState.update {
                        // Each new workspace replaces the old one whole, while isSaving and
                        // settlementAttachments keep their values.
                        it.copy(isLoading = false, workspace = workspace)
                    }
                }
        }
    }

    fun createObligation(
        personId: String,
        direction: ObligationDirection,
        amount: Double,
        currencyId: Long,
        issuedAtMillis: Long,
        dueAtMillis: Long?,
        reminderEnabled: Boolean,
        description: String?,
    ) {
        // The account comes from the latest workspace; with no account id, or while a save is
        // already flagged, the call returns without launching anything or emitting an event.
        val accountId = uiState.value.workspace.accountId ?: return
        if (uiState.value.isSaving) {
            return
        }

        viewModelScope.launch {
            mutableUiState.update { it.copy(isSaving = true) }

            val result = repository.createObligation(
                accountId = accountId,
                personId = personId,
                direction = direction,
                amount = amount,
                currencyId = currencyId,
                issuedAtTimestamp = issuedAtMillis,
                dueAtTimestamp = dueAtMillis,
                calendarReminderEnabled = reminderEnabled,
                description = description,
            )

            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first; the created
                // value travels to the screen in the Created event.
                mutableEvents.emit(ObligationEvent.Created(result.getOrThrow()))
            } else {
                mutableEvents.emit(ObligationEvent.Error(result.exceptionOrNull()?.message))
            }

            mutableUiState.update { it.copy(isSaving = false) }
        }
    }

    /**
     * This method does not change workspace itself; any change to the listed obligations has to
     * arrive through the observed workspace flow.
     */
    fun deleteObligation(record: ObligationRecord) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isSaving = true) }
            val result = repository.deleteObligation(record)
            if (result.isSuccess) {
                mutableEvents.emit(ObligationEvent.Deleted)
            } else {
                mutableEvents.emit(ObligationEvent.Error(result.exceptionOrNull()?.message))
            }
            mutableUiState.update { it.copy(isSaving = false) }
        }
    }

    fun deleteSettlement(
        record: ObligationRecord,
        settlement: ObligationSettlementEntity,
    ) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isSaving = true) }

            // Attachment cleanup only runs after the settlement delete succeeds; an attachment
            // failure does not become an Error event but rides along as the message in
            // SettlementDeleted.
            val deleteResult = repository.deleteSettlement(record, settlement)
            if (deleteResult.isSuccess) {
                // Attachments belong to the linked transaction when there is one, else to the settlement itself
                val type = if (settlement.transactionId != null) "transaction" else "obligation_settlement"
                val id = settlement.transactionId ?: settlement.id
                val attachmentResult = attachmentRepository.deleteAttachment(type, id)
                val error = attachmentResult.exceptionOrNull()?.message
                mutableUiState.update {
                    // The cached entry is dropped whatever the attachment result was, and it is
                    // keyed by the settlement id even when the attachments belonged to the
                    // transaction.
                    it.copy(settlementAttachments = it.settlementAttachments - settlement.id)
                }
                mutableEvents.emit(ObligationEvent.SettlementDeleted(error))
            } else {
                mutableEvents.emit(ObligationEvent.Error(deleteResult.exceptionOrNull()?.message))
            }

            mutableUiState.update { it.copy(isSaving = false) }
        }
    }

    fun downloadAttachment(
        attachmentId: String,
        onProgress: (Float) -> Unit,
        record: ObligationRecord,
    ) {
        viewModelScope.launch {
            // onProgress is handed straight to the repository, so it receives the repository's
            // values during the download; after a failure this method adds one final negative
            // value.
            val result = attachmentRepository.downloadAttachment(attachmentId, onProgress)

            if (result.isSuccess) {
                // A successful download refreshes the cached attachments for every settlement of
                // the record, not only the one that was downloaded.
                loadSettlementAttachments(record)
            } else {
                // Negative progress signals failure: -1 without connectivity, -2 for any other error
                when (result.exceptionOrNull()) {
                    is NoInternetException -> onProgress(-1f)
                    else -> onProgress(-2f)
                }
            }
        }
    }

    fun loadSettlementAttachments(record: ObligationRecord) {
        viewModelScope.launch {
            // Example: settlement s1 with transactionId t9 calls uploadAttachment("transaction",
            // t9) and is stored under s1; settlement s2 without one calls it with
            // ("obligation_settlement", s2) and is stored under s2. The calls run one after
            // another inside this coroutine.
            val attachments = buildMap {
                record.settlements.forEach { settlement ->
                    val entityType = if (settlement.transactionId != null) "transaction" else "obligation_settlement"
                    val entityId = settlement.transactionId ?: settlement.id
                    put(settlement.id, attachmentRepository.uploadAttachment(entityType, entityId))
                }
            }
            mutableUiState.update {
                // Merging keeps entries for other settlements and overwrites only the ids present
                // in the new map.
                it.copy(settlementAttachments = it.settlementAttachments + attachments)
            }
        }
    }

    fun recordSettlement(
        record: ObligationRecord,
        amount: Double,
        method: SettlementMethod,
        walletAccountId: String?,
        settlementDateMillis: Long,
        note: String?,
        attachments: List<String>,
        accountId: String?,
    ) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isSaving = true) }

            val result = repository.recordSettlement(
                record = record,
                amount = amount,
                method = method,
                walletId = walletAccountId,
                paidAtTimestamp = settlementDateMillis,
                description = note,
            )

            if (result.isSuccess) {
                // The result pairs the new settlement id with an optional transaction id; a
                // non-null transaction id makes the transaction the owner of the attachments.
                val (settlementId, transactionId) = result.getOrThrow()
                val wsAccountId = uiState.value.workspace.accountId
                // Attachments are handled only after the settlement is saved, so a failure here
                // leaves the settlement recorded and is reported as text in SettlementRecorded
                // rather than as an Error event.
                val attachmentError = if (attachments.isNotEmpty()) {
                    // Both ids must be present: the workspace account id is sent as accountId and
                    // the passed accountId as userId.
                    if (accountId == null || wsAccountId == null) {
                        "Unable to determine account or user for attachments"
                    } else {
                        val entityType = if (transactionId != null) "transaction" else "obligation_settlement"
                        val entityId = transactionId ?: settlementId
                        // Each attachment string is parsed as a Uri.
                        val attachResult = attachmentRepository.replaceAttachments(
                            uris = attachments.map(Uri::parse),
                            model = entityType,
                            modelId = entityId,
                            accountId = wsAccountId,
                            userId = accountId,
                            onProgress = null,
                        )
                        if (attachResult.isSuccess) {
                            // Only a successful replace updates the cache, under the settlement
                            // id; on failure any earlier entry for that id stays.
                            mutableUiState.update {
                                it.copy(
                                    settlementAttachments = it.settlementAttachments + (settlementId to attachResult.getOrThrow())
                                )
                            }
                        }
                        attachResult.exceptionOrNull()?.message
                    }
                } else {
                    null
                }
                mutableEvents.emit(ObligationEvent.SettlementRecorded(attachmentError))
            } else {
                mutableEvents.emit(ObligationEvent.Error(result.exceptionOrNull()?.message))
            }

            mutableUiState.update { it.copy(isSaving = false) }
        }
    }

    fun updateSettlement(
        record: ObligationRecord,
        settlement: ObligationSettlementEntity,
        amount: Double,
        walletAccountId: String?,
        settlementDateMillis: Long,
        note: String?,
        attachments: List<String>,
        accountId: String?,
    ) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isSaving = true) }

            val result = repository.updateSettlement(
                record = record,
                settlement = settlement,
                amount = amount,
                walletId = walletAccountId,
                paidAtTimestamp = settlementDateMillis,
                description = note,
            )

            if (result.isSuccess) {
                val (settlementId, transactionId) = result.getOrThrow()
                val wsAccountId = uiState.value.workspace.accountId
                // With an empty attachment list no replace call is made.
                val attachmentError = if (attachments.isNotEmpty()) {
                    if (accountId == null || wsAccountId == null) {
                        "Unable to determine account or user for attachments"
                    } else {
                        // The entity type and the id both follow the ids returned by the update.
                        val entityType = if (transactionId != null) "transaction" else "obligation_settlement"
                        val entityId = transactionId ?: settlementId
                        val attachResult = attachmentRepository.replaceAttachments(
                            uris = attachments.map(Uri::parse),
                            model = entityType,
                            modelId = entityId,
                            accountId = wsAccountId,
                            userId = accountId,
                            onProgress = null,
                        )
                        attachResult.exceptionOrNull()?.message
                    }
                } else {
                    null
                }
                // Unlike recordSettlement, the cache is refreshed by reloading every settlement of
                // the passed record; loadSettlementAttachments launches its own coroutine, so the
                // event below and the isSaving reset do not wait for that reload.
                loadSettlementAttachments(record)
                mutableEvents.emit(ObligationEvent.SettlementUpdated(attachmentError))
            } else {
                mutableEvents.emit(ObligationEvent.Error(result.exceptionOrNull()?.message))
            }

            mutableUiState.update { it.copy(isSaving = false) }
        }
    }
}
