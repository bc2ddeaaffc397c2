/*
 * Turns a payment return into a result string and stores it in paymentResult. A verified return
 * refreshes entitlements, a pending one can be upgraded by a successful verification, and any
 * other value is passed through unchanged.
 */
package app.yekan.presentation.billing

import app.yekan.billing.BillingReturn

/** Resolves a billing return; a pending one with a transaction id is verified once more. */
internal class HandleReturnAction(
    private val billingReturn: BillingReturn,
    private val viewModel: PlansViewModel,
) {
    internal suspend fun run() {
        val resolvedResult = when (billingReturn.result) {
            "verified" -> {
                viewModel.billing.refreshEntitlements()
                "verified"
            }
            "pending" -> {
                val transactionId = billingReturn.transactionId
                if (transactionId != null && viewModel.billing.verifyZarinpalPayment(transactionId).isSuccess) {
                    "verified"
                } else {
                    "pending"
                }
            }
            else -> billingReturn.result
        }
        // Keys survive only while a payment is pending, so a retried purchase reuses the same key.
        // Any other result, including unknown strings, clears the keys of every price.
        if (resolvedResult != "pending") {
            viewModel.idempotencyKeys.clear()
        }
        viewModel.uiState.value = viewModel.uiState.value.copy(paymentResult = resolvedResult)
    }
}
