/*
 * Returns at once, collecting currencies in viewModelScope and copying each emitted list into UI
 * state until that scope is cancelled.
 */
package app.yekan.presentation.transactions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun TransactionViewModel.loadCurrencies() {
        viewModelScope.launch {
            currencyRepository.getCurrencies().collect { currencies ->
                _uiState.value = _uiState.value.copy(currencies = currencies)
            }
        }
    }
