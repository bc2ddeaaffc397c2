/*
 * Holds the plans screen state and the per-price idempotency keys, and runs catalog loads,
 * purchases and return handling in viewModelScope. Purchase and return work is handed to action
 * classes that read and write uiState, events and idempotencyKeys directly, so those fields are
 * shared with them. The catalog loads once at construction.
 */
package app.yekan.presentation.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.billing.BillingReturn
import app.yekan.data.models.BillingPrice
import app.yekan.data.models.ZarinpalPaymentResponse
import app.yekan.data.repository.BillingHttpException
import app.yekan.data.repository.BillingRepository
import app.yekan.data.repository.EntitlementManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
internal class PlansViewModel @Inject constructor(
    internal val billing: BillingRepository,
    internal val entitlements: EntitlementManager,
) : ViewModel() {
    internal val uiState = MutableStateFlow(PlansUiState(true, emptyList(), null, null, null))
    internal val state: StateFlow<PlansUiState> = uiState.asStateFlow()
    /**
     * The single buffer slot lets one event wait for a slow collector without suspending emit;
     * when there is no collector, events are dropped.
     */
    internal val events = MutableSharedFlow<PlansEvent>(extraBufferCapacity = 1)
    internal val eventFlow: SharedFlow<PlansEvent> = events.asSharedFlow()
    /**
     * Keyed by price id. A key is reused across purchase attempts until a settled return clears
     * it, an HTTP failure drops it, or a rotation replaces it.
     */
    internal val idempotencyKeys = mutableMapOf<Long, String>()

    init {
        load()
    }

    /** Loads the catalog; the retry after an error runs it again. */
    fun load() {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isLoading = true, catalogError = null)
            billing.catalog().onSuccess { prices ->
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    prices = prices.filter { price ->
                        price.providerProducts.orEmpty().any { it.provider == "zarinpal" }
                    },
                    catalogError = null,
                )
            }.onFailure { error ->
                uiState.value = uiState.value.copy(isLoading = false, catalogError = error.message)
            }
        }
    }

    fun buy(price: BillingPrice) {
        viewModelScope.launch { BuyPaymentAction(this@PlansViewModel, price).run() }
    }

    fun handleReturn(billingReturn: BillingReturn) {
        viewModelScope.launch { HandleReturnAction(billingReturn, this@PlansViewModel).run() }
    }

    /** Reuses the price's idempotency key; rotates it and retries once when the attempt is rejected as not retryable. */
    internal suspend fun requestPayment(
        price: BillingPrice,
        allowKeyRotation: Boolean,
    ): Result<ZarinpalPaymentResponse> {
        val key = idempotencyKeys[price.id] ?: UUID.randomUUID().toString().also {
            idempotencyKeys[price.id] = it
        }
        val result = billing.requestZarinpalPayment(price.id, key)
        val error = result.exceptionOrNull()
        if (
            allowKeyRotation &&
            error is BillingHttpException &&
            error.providerCode == "attempt_not_retryable"
        ) {
            // The rotated key is stored first so the second call picks it up. Passing
            // allowKeyRotation as false caps this at one retry, and the second result is returned
            // as it is.
            idempotencyKeys[price.id] = UUID.randomUUID().toString()
            return requestPayment(price, allowKeyRotation = false)
        }
        return result
    }
}
