/*
 * Holds the import/export screen state in one StateFlow and sends one-off outcomes (files to
 * share, import results, failures) through a SharedFlow. Each action copies the current state with
 * changed fields. Import takes two steps: prepareImport stores a PendingPortableImport, then
 * confirmImport hands it to the manager and clears it.
 */
package app.yekan.presentation.importexport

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
class ImportExportViewModel @Inject constructor(
  private val manager: PortableDataManager,
) : ViewModel() {
  @JvmField internal val mutableState = MutableStateFlow<ImportExportState>(ImportExportState())
  val state: StateFlow<ImportExportState> = mutableState.asStateFlow()

  /**
   * With no replay or buffer, events emitted while nothing collects are dropped, and emit suspends
   * until active collectors take them.
   */
  private val mutableEvents = MutableSharedFlow<ImportExportEvent>()
  val events: SharedFlow<ImportExportEvent> = mutableEvents.asSharedFlow()

  init {
    viewModelScope.launch {
      mutableState.value = mutableState.value.copy(accountName = manager.activeAccountName())
    }
  }

  fun refreshActiveAccount() {
    viewModelScope.launch {
      mutableState.value = mutableState.value.copy(accountName = manager.activeAccountName())
    }
  }

  fun selectTab(index: Int) {
    // The index must fall within ImportExportTab.entries, or this throws.
    mutableState.value = mutableState.value.copy(selectedTab = ImportExportTab.entries[index])
  }

  fun toggleExportSection(section: PortableDataSection) {
    val sections = mutableState.value.selectedSections
    mutableState.value = mutableState.value.copy(
      selectedSections = if (section in sections) sections - section else sections + section
    )
  }

  fun setAllExportSections(selected: Boolean) {
    mutableState.value = mutableState.value.copy(
      selectedSections = if (selected) PortableDataSection.allSections.toSet() else emptySet()
    )
  }

  fun prepareImport(uri: Uri) {
    viewModelScope.launch {
      // Delete the earlier temp file before dropping its reference, so repeated picks leave no
      // files behind.
      mutableState.value.pendingImport?.file?.delete()
      mutableState.value = mutableState.value.copy(pendingImport = null, busy = true)
      runCatching { manager.prepareImport(uri) }
        .onSuccess { mutableState.value = mutableState.value.copy(pendingImport = it, busy = false) }
        .onFailure {
          mutableState.value = mutableState.value.copy(busy = false)
          mutableEvents.emit(ImportExportEvent.Failure(it))
        }
    }
  }

  fun confirmImport() {
    // There is nothing to import unless prepareImport succeeded and no later import has consumed
    // its result.
    val pending = mutableState.value.pendingImport ?: return
    viewModelScope.launch {
      mutableState.value = mutableState.value.copy(busy = true)
      runCatching { manager.import(pending) }
        .onSuccess {
          mutableState.value = mutableState.value.copy(pendingImport = null, busy = false)
          mutableEvents.emit(ImportExportEvent.ImportComplete(it))
        }
        .onFailure {
          mutableState.value = mutableState.value.copy(busy = false)
          mutableEvents.emit(ImportExportEvent.Failure(it))
        }
    }
  }

  fun export() {
    viewModelScope.launch {
      mutableState.value = mutableState.value.copy(busy = true)
      // Uses the sections selected when the coroutine runs; an empty set is passed on unchanged.
      runCatching { manager.export(mutableState.value.selectedSections) }
        .onSuccess { mutableEvents.emit(ImportExportEvent.ShareFile(it)) }
        .onFailure { mutableEvents.emit(ImportExportEvent.Failure(it)) }
      // Runs after either outcome, so busy is cleared after both success and failure.
      mutableState.value = mutableState.value.copy(busy = false)
    }
  }

  override fun onCleared() {
    // Removes a prepared but unconfirmed import file when this ViewModel is discarded.
    mutableState.value.pendingImport?.file?.delete()
    super.onCleared()
  }
}
