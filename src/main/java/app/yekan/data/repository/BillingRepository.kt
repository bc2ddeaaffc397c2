/*
 * Wraps each billing API call in a Result via runCatching, so non-success HTTP codes, empty bodies
 * and thrown errors all arrive as failures rather than exceptions. The payment request turns an
 * error response into a BillingHttpException carrying the status plus any code and message read
 * from its JSON body. Verification, once the server confirms the purchase, asks the entitlement
 * repository to refresh so local access reflects it.
 */
package app.yekan.data.repository

import app.yekan.data.models.DevelopmentPurchaseResponse
import app.yekan.data.models.ZarinpalPaymentRequest
import app.yekan.data.models.ZarinpalPaymentResponse
import app.yekan.data.remote.api.BillingApiService
import app.yekan.utils.YekanLogger
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class BillingRepository @Inject constructor(
    private val api: BillingApiService,
    private val entitlements: EntitlementRepository,
) {
    suspend fun catalog() = runCatching {
        val response = api.getCatalog()
        check(response.isSuccessful) {
            "Billing catalog failed with HTTP ${response.code()}"
        }
        // Both a null body and a body whose prices is null fail with the same empty-response
        // error.
        response.body()?.prices ?: error("Billing catalog response was empty")
    }

    /**
     * map { } drops the refreshed value, keeping only success or failure.
     */
    suspend fun refreshEntitlements(): Result<Unit> = entitlements.refresh().map { }

    suspend fun requestZarinpalPayment(
        billingPriceId: Long,
        idempotencyKey: String,
    ): Result<ZarinpalPaymentResponse> = runCatching {
        val response = api.requestZarinpalPayment(
            ZarinpalPaymentRequest(billingPriceId = billingPriceId, idempotencyKey = idempotencyKey),
        )
        if (!response.isSuccessful) {
            // An empty or non-JSON error body makes JSONObject throw, which is caught here as
            // null, so the exception falls back to the generic HTTP message.
            val errorJson = runCatching {
                JSONObject(response.errorBody()?.string().orEmpty())
            }.getOrNull()
            throw BillingHttpException(
                httpStatus = response.code(),
                providerCode = errorJson?.optString("code")?.takeIf { it.isNotBlank() },
                message = errorJson?.optString("message")?.takeIf { it.isNotBlank() }
                    ?: "Zarinpal payment request failed with HTTP ${response.code()}",
            )
        }
        response.body() ?: error("Zarinpal payment response was empty")
    }

    suspend fun verifyZarinpalPayment(authority: String): Result<DevelopmentPurchaseResponse> = runCatching {
        val response = api.verifyZarinpalPayment(authority)
        check(response.isSuccessful) {
            "Zarinpal verification failed with HTTP ${response.code()}"
        }
        val purchase = response.body() ?: error("Zarinpal verification response was empty")
        // A failed entitlement refresh is only logged; the verified purchase is still returned.
        entitlements.refresh()
            .onFailure { error ->
                YekanLogger.e(
                    "Billing: Zarinpal verified; entitlement refresh deferred: ${error.message}"
                )
            }
        purchase
    }
}
