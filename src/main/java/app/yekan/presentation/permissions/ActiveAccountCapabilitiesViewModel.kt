/*
 * Exposes the active account's capabilities from the repository as a StateFlow that screens can
 * read at any time.
 */
package app.yekan.presentation.permissions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.ActiveAccountCapabilities

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ActiveAccountCapabilitiesViewModel @Inject constructor(
    accountPermissionRepository: AccountPermissionRepository
) : ViewModel() {
    /**
     * WhileSubscribed(5_000) keeps the repository flow running for five seconds after the last
     * collector leaves, so a collector that returns within that window does not restart it. Until
     * the first emission, readers see a default ActiveAccountCapabilities.
     */
    val capabilities: StateFlow<ActiveAccountCapabilities> =
        accountPermissionRepository.observeActiveAccountCapabilities()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = ActiveAccountCapabilities()
            )
}
