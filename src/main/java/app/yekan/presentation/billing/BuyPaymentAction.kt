/*
 * Runs one purchase: it marks the price as being purchased and clears any old payment result, then
 * asks the view model for a payment with key rotation allowed. Success or failure both clear the
 * purchasing marker. Success then emits an event that opens the payment URL, and failure emits one
 * carrying the provider code, or null for non-HTTP errors.
 */
package app.yekan.presentation.billing

import app.yekan.data.models.BillingPrice
import app.yekan.data.repository.BillingHttpException

/** Starts a payment for the price; an HTTP failure from billing discards the price's idempotency key. */
internal class BuyPaymentAction(
    private val viewModel: PlansViewModel,
    private val price: BillingPrice,
) {
    internal suspend fun run() {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            purchasingPriceId = price.id,
            paymentResult = null,
        )
        viewModel.requestPayment(price, allowKeyRotation = true)
            .onSuccess { created ->
                viewModel.uiState.value = viewModel.uiState.value.copy(purchasingPriceId = null)
                viewModel.events.emit(PlansEvent.OpenPayment(created.paymentUrl))
            }
            .onFailure { error ->
                if (error is BillingHttpException) {
                    // Removing the key means the next buy of this price creates a fresh key inside
                    // requestPayment.
                    viewModel.idempotencyKeys.remove(price.id)
                }
                viewModel.uiState.value = viewModel.uiState.value.copy(purchasingPriceId = null)
                viewModel.events.emit(
                    PlansEvent.PaymentFailed((error as? BillingHttpException)?.providerCode),
                )
            }
    }
}
