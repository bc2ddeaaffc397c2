/*
 * Backs a developer screen that lists database tables, shows one table's rows, and exports or
 * imports database snapshots through DeveloperDatabaseManager. Each action launches a coroutine in
 * viewModelScope, sets a busy flag in one immutable state object, calls the manager inside
 * runCatching, and writes back a copy of the state holding the result. Lasting UI data goes out on
 * state, while one-off outcomes go out on eventFlow. An import takes two steps: prepareImport
 * stages a PendingDatabaseImport, and then confirmImport or discardPendingImport uses it up.
 */
package app.yekan.presentation.developer

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeveloperDatabaseViewModel @Inject constructor(
    private val manager: DeveloperDatabaseManager,
) : ViewModel() {
    private val _readOnlyState = MutableStateFlow(
        DeveloperDatabaseState(
            tables = emptyList(),
            selectedTable = null,
            rows = emptyList(),
            pendingImport = null,
            isLoadingTables = false,
            isLoadingRows = false,
            isExporting = false,
            isImporting = false,
            errorMessage = null,
        )
    )
    val state: StateFlow<DeveloperDatabaseState> = _readOnlyState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<DeveloperDatabaseEvent>()
    val eventFlow: SharedFlow<DeveloperDatabaseEvent> = _events.asSharedFlow()

    init {
        // The table list loads once when the view model is created, and again only on an explicit
        // refresh.
        refreshTables()
    }

    fun discardPendingImport() {
        // The staged file is deleted before its reference is dropped, so it does not stay on disk
        // with nothing pointing to it.
        _readOnlyState.value.pendingImport?.file?.delete()
        _readOnlyState.value = _readOnlyState.value.copy(pendingImport = null)
    }

    /**
     * Only selectTable raises this counter, and each of its coroutines compares its own number
     * against it before writing rows.
     */
    private var rowsRequest = 0

    fun clearSelectedTable() {
        _readOnlyState.value = _readOnlyState.value.copy(selectedTable = null, rows = emptyList())
    }

    fun refreshTables() {
        viewModelScope.launch {
            _readOnlyState.value = _readOnlyState.value.copy(
                isLoadingTables = true,
                errorMessage = null,
            )
            // The state is copied again from its current value after the suspend call, so changes
            // made in the meantime survive. A failure whose message is null leaves errorMessage
            // null.
            runCatching {
                manager.listTables()
            }.onSuccess { tables ->
                _readOnlyState.value = _readOnlyState.value.copy(
                    tables = tables,
                    isLoadingTables = false,
                )
            }.onFailure { error ->
                _readOnlyState.value = _readOnlyState.value.copy(
                    isLoadingTables = false,
                    errorMessage = error.message,
                )
            }
        }
    }

    fun selectTable(tableName: String) {
        // Selecting table A (request 1) and then B (request 2) means that A's late result sees 1
        // != 2 and is discarded, so B's rows are never overwritten.
        val request = ++rowsRequest
        viewModelScope.launch {
            _readOnlyState.value = _readOnlyState.value.copy(
                selectedTable = tableName,
                rows = emptyList(),
                isLoadingRows = true,
                errorMessage = null,
            )
            runCatching {
                manager.readRows(tableName)
            }.onSuccess { rows ->
                if (request != rowsRequest) return@launch
                // A stale response returns before this point and leaves isLoadingRows alone,
                // because the newer request owns that flag.
                _readOnlyState.value = _readOnlyState.value.copy(
                    rows = rows,
                    isLoadingRows = false,
                )
            }.onFailure { error ->
                if (request != rowsRequest) return@launch
                _readOnlyState.value = _readOnlyState.value.copy(
                    isLoadingRows = false,
                    errorMessage = error.message,
                )
            }
        }
    }

    fun prepareImport(uri: Uri) {
        viewModelScope.launch {
            // Any earlier staged import is replaced, and its file is deleted first.
            _readOnlyState.value.pendingImport?.file?.delete()
            _readOnlyState.value = _readOnlyState.value.copy(
                pendingImport = null,
                isImporting = true,
            )
            runCatching {
                manager.prepareImport(uri)
            }.onSuccess { pendingImport ->
                _readOnlyState.value = _readOnlyState.value.copy(
                    pendingImport = pendingImport,
                    isImporting = false,
                )
            }.onFailure { error ->
                _readOnlyState.value = _readOnlyState.value.copy(isImporting = false)
                // A failure here is reported only as an event and does not set errorMessage.
                _events.emit(DeveloperDatabaseEvent.Failure(error))
            }
        }
    }

    fun confirmImport(pendingImport: PendingDatabaseImport) {
        viewModelScope.launch {
            _readOnlyState.value = _readOnlyState.value.copy(isImporting = true)
            runCatching {
                manager.replaceDatabase(pendingImport)
            }.onSuccess {
                // On success only ImportComplete is emitted, and isImporting and pendingImport
                // keep their values.
                _events.emit(DeveloperDatabaseEvent.ImportComplete)
            }.onFailure { error ->
                _readOnlyState.value.pendingImport?.file?.delete()
                // The file deleted is the one held in state, not the one passed in as the
                // argument.
                _readOnlyState.value = _readOnlyState.value.copy(
                    pendingImport = null,
                    isImporting = false,
                )
                _events.emit(DeveloperDatabaseEvent.Failure(error))
            }
        }
    }

    fun exportDatabase() {
        viewModelScope.launch {
            _readOnlyState.value = _readOnlyState.value.copy(isExporting = true)
            runCatching {
                manager.exportSnapshot()
            }.onSuccess { file ->
                _events.emit(DeveloperDatabaseEvent.ExportReady(file))
            }.onFailure { error ->
                _events.emit(DeveloperDatabaseEvent.Failure(error))
            }
            // This runs after either branch, so isExporting is cleared whether the export worked
            // or failed.
            _readOnlyState.value = _readOnlyState.value.copy(isExporting = false)
        }
    }
}
