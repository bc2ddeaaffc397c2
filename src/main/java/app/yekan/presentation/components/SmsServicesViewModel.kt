/*
 * Keeps the wallet's SMS service state in one StateFlow and updates it from viewModelScope
 * coroutines that call SmsTransactionRepository. Each update copies the current state, so fields
 * that a step does not touch keep their values. Loading sets the busy flag, then stores either the
 * fetched list or the exception message. Assigning and removing use the repository's Result: on
 * success they reload the list and call the caller's callback, and on failure they store the error
 * message. Recording the permission triggers a load only when it is granted.
 */
package app.yekan.presentation.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.repository.SmsTransactionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SmsServicesViewModel @Inject constructor(
    private val smsTransactionRepository: SmsTransactionRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SmsServicesUiState(emptyList(), false, false, null, false))
    val uiState: StateFlow<SmsServicesUiState> = _uiState.asStateFlow()

    fun loadSmsServices(wallet_id: String) {
        viewModelScope.launch {
            // Clearing error first keeps a stale message from showing while the new request runs.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                _uiState.value = _uiState.value.copy(
                    smsServices = smsTransactionRepository.getConfiguredSmsServices(wallet_id),
                    isLoading = false
                )
            } catch (e: Exception) {
                // Only error and isLoading change here, so the previously loaded list stays
                // visible after a failed reload.
                _uiState.value = _uiState.value.copy(
                    error = e.message,
                    isLoading = false
                )
            }
        }
    }

    fun assignService(
        wallet_id: String,
        senderId: String,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true, error = null)

            val result = smsTransactionRepository.assignSmsServiceToWallet(
                walletId = wallet_id,
                serviceIdentifier = senderId
            )

            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(isSaving = false)
                // loadSmsServices launches its own coroutine and returns at once, so onSuccess
                // runs before the refreshed list arrives.
                loadSmsServices(wallet_id)
                onSuccess()
            } else {
                _uiState.value = _uiState.value.copy(
                    error = result.exceptionOrNull()?.message,
                    isSaving = false
                )
            }
        }
    }

    fun removeService(
        serviceId: String,
        walletId: String,
        onSuccess: () -> Unit
    ) {
        // Unlike assignService, this sets no saving flag and does not clear an earlier error
        // before calling the repository.
        viewModelScope.launch {
            val result =
                smsTransactionRepository.removeSmsServiceFromWallet(serviceId)

            if (result.isSuccess) {
                loadSmsServices(walletId)
                onSuccess()
            } else {
                _uiState.value = _uiState.value.copy(
                    error = result.exceptionOrNull()?.message
                )
            }
        }
    }

    fun setSmsSyncEnabled(
        wallet_id: String,
        hasPermission: Boolean
    ) {
        // Runs synchronously on the caller's thread; only the load it may start is asynchronous.
        _uiState.value = _uiState.value.copy(
            hasPermission = hasPermission
        )

        // When permission is false, the existing service list is left in state unchanged.
        if (hasPermission) {
            loadSmsServices(wallet_id)
        }
    }
}
