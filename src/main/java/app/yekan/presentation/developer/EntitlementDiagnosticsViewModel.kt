/*
 * Passes the entitlement manager's snapshot flow through unchanged and adds loading and error
 * flows for a diagnostics screen. refresh asks the repository to reload. Its result only feeds the
 * error flow, and the snapshot is never written here.
 */
package app.yekan.presentation.developer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.EntitlementSnapshot
import app.yekan.data.repository.EntitlementManager
import app.yekan.data.repository.EntitlementRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EntitlementDiagnosticsViewModel @Inject constructor(
    entitlementManager: EntitlementManager,
    private val repository: EntitlementRepository,
) : ViewModel() {
    val snapshot: StateFlow<EntitlementSnapshot?> = entitlementManager.snapshot
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Clears the earlier error before each attempt so that an old message does not outlive a
     * successful retry. On failure the error takes the throwable's message, which can be null.
     */
    fun refresh() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            repository.refresh()
                .onFailure { _error.value = it.message }
            _loading.value = false
        }
    }
}
