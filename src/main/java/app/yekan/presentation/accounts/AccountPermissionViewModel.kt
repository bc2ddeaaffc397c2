/*
 * Hilt builds this view model with an AccountPermissionUseCase; the screen state lives in a
 * private MutableStateFlow and is exposed read-only through uiState, so only this class can
 * replace it.
 */
package app.yekan.presentation.accounts

import androidx.lifecycle.ViewModel
import app.yekan.data.repository.usecase.AccountPermissionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AccountPermissionViewModel @Inject constructor(
    private val accountPermissionUseCase: AccountPermissionUseCase
) : ViewModel() {
    
    /**
     * These positional arguments equal the data class defaults: not loading, nothing loaded.
     */
    private val _uiState = MutableStateFlow(
        AccountPermissionUiState(false, null, null, emptyList(), emptyMap(), null)
    )
    val uiState: StateFlow<AccountPermissionUiState> = _uiState.asStateFlow()
    
    private val _error = MutableStateFlow<String?>(null)
    
    private val _success = MutableStateFlow<String?>(null)
}
