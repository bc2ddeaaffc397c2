/*
 * Exercises UserPreferences as a store of several signed-in sessions. Each saved session keeps its
 * own token and account, and activating one restores those as the active values. Removing the
 * active session passes activity to the most recently used of the remaining ones.
 */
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
        // The latest save becomes the active session, so its token is what getAccessToken reports.
        assertEquals("token-b", prefs.getAccessToken().first())

        // activateSession returns true for a user id that has a stored session.
        assertEquals(true, prefs.activateSession("a"))
        assertEquals("a", prefs.getActiveUserId().first())
        assertEquals("token-a", prefs.getAccessToken().first())
        assertEquals("acc-a", prefs.getActiveAccountId().first())
        // Switching neither reorders nor drops sessions; the list still holds a and b in save
        // order.
        assertEquals(listOf("a", "b"), prefs.localUserSessions.first().map { it.userId })
    }

    /** Removing the active login makes the most recently used of the others active. */
    @Test
    fun removingTheActiveLoginActivatesTheLastUsedOther() = runBlocking {
        val prefs = UserPreferences(ApplicationProvider.getApplicationContext<Application>())
        for (id in listOf("c", "d", "e")) {
            prefs.saveAuthenticatedSession(User(id = id), "token-$id", "acc-$id", isNewRegistration = true)
            // The pause gives the sessions distinct times, so "most recently used" is well
            // defined; e, saved last, ends up active.
            Thread.sleep(5)
        }
        // Removing the active session (e) returns the id made active in its place: d, the later
        // used of c and d.
        val next = prefs.removeActiveSession()
        // Removes the remaining sessions until null comes back, so the test leaves no stored
        // logins behind.
        while (prefs.removeActiveSession() != null) Unit
        assertEquals("d", next)
    }
}
