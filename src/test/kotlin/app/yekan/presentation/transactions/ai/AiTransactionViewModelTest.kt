/*
 * Runs a voice note through the AI transaction flow against a local stub server and checks both
 * the view model's state and the server's stored history. The test first signs in with an
 * unauthenticated Retrofit client and then builds the AI API client with an interceptor that sends
 * the token it got. The view model sits on a real repository and on a feature-flag manager whose
 * config API is a proxy that answers every call with null. The test submits the recording and
 * polls, through `await`, until one request has left PROCESSING. It then marks draft 0 as added
 * and waits until the server reports that index too.
 */
package app.yekan.presentation.transactions.ai

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.api.ApiService
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.remote.api.AiTransactionApiService
import app.yekan.data.remote.api.ConfigApiService
import app.yekan.data.repository.AiTransactionRepository
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.stubs.server.StubServer
import app.yekan.utils.NetworkMonitor
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A recorded voice note goes to the server and comes back as a draft request; an added draft is marked so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiTransactionViewModelTest {
    @Test
    fun voiceNoteBecomesADraftRequestWhoseDraftIsMarkedAdded() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val server = StubServer.start(0)
        try {
            val plain = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            // The token comes from the stub server itself, so later calls pass its authorization;
            // `!!` makes the test fail at once if sign-in returns no body.
            val token = runBlocking { plain.create(ApiService::class.java).authenticateWithGoogle("ai@example.com", null) }.body()!!.access_token
            // The interceptor adds the same captured token to every request this client sends.
            val client = OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
            val api = Retrofit.Builder().baseUrl(server.baseUrl()).client(client).addConverterFactory(GsonConverterFactory.create())
                .build().create(AiTransactionApiService::class.java)
            val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
            // The proxy returns null from every method of ConfigApiService, so the flag manager's
            // config source makes no network call.
            val configApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigApiService::class.java)) { _, _, _ -> null } as ConfigApiService
            // With Dispatchers.Unconfined, work launched by the flag manager starts right away on
            // the calling thread.
            val flags = FeatureFlagManager(ConfigRepository(configApi, db.configDao, NetworkMonitor(context), context), CoroutineScope(Dispatchers.Unconfined))
            val vm = AiTransactionViewModel(AiTransactionRepository(api, Gson()), flags)

            // The recording is 256 zero bytes; only its upload and removal are checked, not its
            // content.
            val recording = File(context.cacheDir, "note.m4a").apply { writeBytes(ByteArray(256)) }
            vm.submitVoice(recording, null)
            // `singleOrNull` gives null for zero items or for more than one, so the wait also goes
            // on while the request is still PROCESSING.
            val item = await { vm.state.value.items.singleOrNull()?.takeIf { it.status != AiVoiceRequestStatus.PROCESSING } }
            assertEquals(AiVoiceRequestStatus.SUCCEEDED, item.status)
            assertEquals(1, item.result!!.transactions.size)
            // The recording must be deleted once the request has finished.
            assertFalse(recording.exists())

            // The server's history must hold the same request with one transaction, whatever the
            // view model's state shows.
            assertEquals(1, runBlocking { api.getTransactionRequestHistory() }.body()!!.data!!.single().result!!.transactions.size)
            vm.markDraftAdded(0, item.id)
            // This is checked without waiting, so local state must show the index as soon as
            // `markDraftAdded` returns.
            assertEquals(setOf(0), vm.state.value.items.single().addedDraftIndexes)
            // Reporting to the server happens later, so the history is polled until its indexes
            // equal exactly [0].
            await { runBlocking { api.getTransactionRequestHistory() }.body()!!.data!!.single().addedDraftIndexes.takeIf { it == listOf(0) } }
            db.close()
        } finally {
            // The server is stopped even when an assertion fails; the database is only closed on
            // success.
            server.stop()
        }
    }

    /**
     * Up to 300 rounds, each running the main looper's queued tasks, checking `done` and sleeping
     * 10 ms, which is about three seconds of waiting in total.
     */
    private fun <T> await(done: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // `repeat` is inline, so `return it` leaves `await` with the first non-null result.
            done()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }
}
