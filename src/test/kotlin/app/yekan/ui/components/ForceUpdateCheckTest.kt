/*
 * Runs CheckAppUpdateUseCase against a local StubServer, reached through a Retrofit
 * VersionApiService with Gson conversion, and expects the update type "force". It then renders
 * ForceUpdateBottomSheet with the returned latest version and looks for that version's name in the
 * sheet's text. The server is stopped in a finally block, so a failed assertion does not leave it
 * running.
 */
package app.yekan.ui.components

import android.app.Application
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.preferences.UpdatePreferences
import app.yekan.data.remote.api.VersionApiService
import app.yekan.data.repository.usecase.CheckAppUpdateUseCase
import app.yekan.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A version below the server's minimum gets a force update, shown in the force-update sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForceUpdateCheckTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun unsupportedVersionShowsTheForceUpdateSheet() {
        val server = StubServer.start(0)
        try {
            val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(VersionApiService::class.java)
            val check = CheckAppUpdateUseCase(api, UpdatePreferences(ApplicationProvider.getApplicationContext<Application>()))
            // runBlocking waits for the suspending check, and getOrThrow rethrows any failure the
            // Result holds, so a network or parsing error fails the test here rather than at the
            // assertion below.
            val result = runBlocking { check("PLAY", 0, true, 0L) }.getOrThrow()
            assertEquals("force", result.updateType)
            val latest = result.latestVersion!!
            compose.setContent {
                ForceUpdateBottomSheet(latest.name, latest.code, latest.description.orEmpty(), latest.downloadUrl.orEmpty(), {}, Modifier)
            }
            compose.onNodeWithText("\u0646\u0633\u062e\u0647 " + latest.name).assertExists()
        } finally {
            server.stop()
        }
    }
}
