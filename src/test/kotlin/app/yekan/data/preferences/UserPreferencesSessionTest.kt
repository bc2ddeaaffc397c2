package app.yekan.data.preferences

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.models.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserPreferencesSessionTest {
    @Test
    fun switchingUsersBringsBackEachOnesTokenAndAccount() = runBlocking {
        val prefs = UserPreferences(ApplicationProvider.getApplicationContext<Application>())
        prefs.saveAuthenticatedSession(User(id = "a"), "token-a", "acc-a", isNewRegistration = true)
        prefs.saveAuthenticatedSession(User(id = "b"), "token-b", "acc-b", isNewRegistration = true)
        assertEquals("token-b", prefs.getAccessToken().first())

        assertEquals(true, prefs.activateSession("a"))
        assertEquals("a", prefs.getActiveUserId().first())
        assertEquals("token-a", prefs.getAccessToken().first())
        assertEquals("acc-a", prefs.getActiveAccountId().first())
        assertEquals(listOf("a", "b"), prefs.localUserSessions.first().map { it.userId })
    }
}
