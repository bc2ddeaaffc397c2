/*
 * Declares the billing endpoints: reading the price catalog, requesting and verifying a payment
 * through the gateway named in the paths, a developer purchase call, and verification of an
 * app-store receipt. A gateway payment takes two calls, a request and then a verify keyed by
 * transactionId. The verify step shares its response type with the developer purchase call.
 * Request bodies are serialized by the configured converter.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.BillingCatalogResponse
import app.yekan.data.models.DevelopmentPurchaseRequest
import app.yekan.data.models.DevelopmentPurchaseResponse
import app.yekan.data.models.StoreReceiptVerificationRequest
import app.yekan.data.models.StoreReceiptVerificationResponse
import app.yekan.data.models.ZarinpalPaymentRequest
import app.yekan.data.models.ZarinpalPaymentResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BillingApiService {
    @GET("billing/prices")
    suspend fun getCatalog(): Response<BillingCatalogResponse>

    @POST("billing/zarinpal/request")
    suspend fun requestZarinpalPayment(
        @Body request: ZarinpalPaymentRequest
    ): Response<ZarinpalPaymentResponse>

    @POST("developer/billing/purchase")
    suspend fun developmentPurchase(
        @Body request: DevelopmentPurchaseRequest
    ): Response<DevelopmentPurchaseResponse>

    @POST("billing/zarinpal/{transactionId}/verify")
    suspend fun verifyZarinpalPayment(
        @Path("transactionId") transactionId: String
    ): Response<DevelopmentPurchaseResponse>

    @POST("billing/store/verify")
    suspend fun verifyStoreReceipt(
        @Body request: StoreReceiptVerificationRequest
    ): Response<StoreReceiptVerificationResponse>
}
