/*
 * Starts the stub server, sets a system property with the email that is later looked up on the
 * server, and runs GoogleSignInAction in a Robolectric activity with the framework credential
 * service switched off. Its outcome arrives through two callbacks, one setting the token and one
 * the error, driven by idling the main looper. The token is then sent to the server's Google
 * endpoint, and the server must know a user for that email.
 */
package app.yekan.presentation.auth

import android.app.Application
import android.content.MutableContextWrapper
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.credentials.CredentialManager
import app.yekan.data.api.ApiService
import app.yekan.stubs.server.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Google button's own credential request yields an ID token the server signs in with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleSignInTest {
    @Test
    fun googleSignInGivesATokenTheServerAccepts() {
        val server = StubServer.start(0)
        try {
            System.setProperty("yekan.google.email", "g@example.com")
            // No framework credential service (as before Android 14), so androidx.credentials takes
            // the provider the manifest names: the sign-in stand-in.
            ShadowServiceManager.setServiceAvailability("credential", false)
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            var token: String? = null
            var error: String? = null
            GoogleSignInAction(
                activity, "client", { e: String -> error = e }, "unavailable", CoroutineScope(Dispatchers.Main),
                CredentialManager.create(activity), MutableContextWrapper(activity), { t: String, _: String? -> token = t },
                "nonce", mutableStateOf(false),
            ).invoke()
            // At most 50 rounds of idling the main looper, where the action's coroutine scope
            // runs, with a 20 ms sleep each. The loop stops once either callback has fired.
            for (i in 0 until 50) {
                if (token != null || error != null) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(null, error)
            val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService::class.java)
            // token!! fails here if the loop ended with neither callback fired.
            val response = runBlocking { api.authenticateWithGoogle(token!!, null) }
            assertEquals(200, response.code())
            assertNotNull(server.userId("g@example.com"))
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop()
        }
    }
}
