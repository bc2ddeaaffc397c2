/*
 * Renders the intro with real UserPreferences and a counter as the finish callback. After two Next
 * taps the intro is still unfinished and its shown flag is still false. A third tap calls the
 * callback once, and the flag then turns true.
 */
package app.yekan.presentation.intro

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.preferences.IsIntroShownFlow
import app.yekan.data.preferences.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Next through the intro's pages finishes it, and the intro counts as seen from then on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntroTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun nextThroughThePagesFinishesTheIntro() {
        val preferences = UserPreferences(ApplicationProvider.getApplicationContext<Application>())
        var finished = 0
        // finished counts how many times IntroScreen calls its finish callback.
        compose.setContent { IntroScreen({ finished++ }, IntroViewModel(preferences)) }
        repeat(2) {
            compose.onNodeWithText("Next").performClick()
            compose.waitForIdle()
        }
        assertEquals(0, finished)
        // The flag is read straight from the DataStore, so it reflects what was stored and not
        // what the screen shows.
        assertFalse(runBlocking { IsIntroShownFlow(preferences.dataStore.data).first() })
        compose.onNodeWithText("Next").performClick()
        compose.waitForIdle()
        assertEquals(1, finished)
        // The flag may be written after the click's idle point, so this polls for up to 30 seconds
        // instead of asserting once.
        compose.waitUntil(30_000) { runBlocking { IsIntroShownFlow(preferences.dataStore.data).first() } }
    }
}
