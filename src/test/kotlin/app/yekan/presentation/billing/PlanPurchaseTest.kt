/*
 * Drives a plan purchase through the real Retrofit services, repositories and PlansViewModel, all
 * pointed at a local StubServer. The test signs in first so that later requests carry the bearer
 * token. It then requests a payment for the first catalog price offered through "zarinpal" and
 * feeds the same pending billing return to HandleReturnAction twice. Before server.markPaid the
 * result stays "pending" and the entitlement snapshot lacks the bought plan; after it the result
 * is "verified" and the snapshot holds that plan's code. The server is stopped in finally even
 * when an assertion fails.
 */
package app.yekan.presentation.billing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.yekan.billing.BillingReturn
import app.yekan.data.api.ApiService
import app.yekan.data.preferences.EntitlementPreferences
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.BillingApiService
import app.yekan.data.remote.api.EntitlementApiService
import app.yekan.data.repository.BillingRepository
import app.yekan.data.repository.EntitlementManager
import app.yekan.data.repository.EntitlementRepository
import app.yekan.stubs.server.StubServer
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A plan payment stays unpaid on the billing stand-in until the test marks it paid; then the plan is current. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanPurchaseTest {
    @Test
    fun paymentVerifiesOnlyAfterMarkPaid() {
        val server = StubServer.start(0)
        try {
            val context = ApplicationProvider.getApplicationContext<Application>()
            // The interceptor reads this var on every request, so the sign-in call goes out with
            // an empty bearer and every later call carries the token assigned below.
            var token = ""
            val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
                .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
                .addConverterFactory(GsonConverterFactory.create()).build()
            // The !! fails the test at once if sign-in returns no body.
            val auth = runBlocking { retrofit.create(ApiService::class.java).authenticateWithGoogle("buyer@example.com", null) }.body()!!
            token = auth.access_token
            val userPreferences = UserPreferences(context, Gson())
            // The stored session is what userPreferences hands to the entitlement repository built
            // next.
            runBlocking { userPreferences.saveAuthenticatedSession(auth.user!!, token, auth.default_account_id, true) }
            val entitlements = EntitlementRepository(retrofit.create(EntitlementApiService::class.java), EntitlementPreferences(context, Gson()), userPreferences)
            val model = PlansViewModel(
                BillingRepository(retrofit.create(BillingApiService::class.java), entitlements),
                EntitlementManager(entitlements, CoroutineScope(Dispatchers.Unconfined)),
            )
            // If no price lists a zarinpal product, first throws and the test fails; orEmpty
            // treats a null product list as empty.
            val price = runBlocking { model.billing.catalog() }.getOrThrow().first { p -> p.providerProducts.orEmpty().any { it.provider == "zarinpal" } }
            val transactionId = runBlocking { model.requestPayment(price, true) }.getOrThrow().transaction.id

            runBlocking { HandleReturnAction(BillingReturn("pending", transactionId), model).run() }
            assertEquals("pending", model.state.value.paymentResult)
            // The unpaid return must not make the bought plan current.
            assertNotEquals(price.plan!!.code, runBlocking { entitlements.snapshot.first() }?.plan?.code)

            server.markPaid(transactionId)
            // The return is identical to the first one; only the server's record of the payment
            // has changed.
            runBlocking { HandleReturnAction(BillingReturn("pending", transactionId), model).run() }
            assertEquals("verified", model.state.value.paymentResult)
            assertEquals(price.plan!!.code, runBlocking { entitlements.snapshot.first() }?.plan?.code)
        } finally {
            server.stop()
        }
    }
}
