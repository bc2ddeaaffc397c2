/*
 * Drives the PIN setup screen in Robolectric through its two text fields and its Save button, and
 * records each PIN the screen reports through its second callback. Two different entries must
 * report nothing. After only the repeat entry is replaced so that both entries match, exactly that
 * one PIN must be reported.
 */
package app.yekan.presentation.pin

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The PIN setup screen hands back the PIN only when it is typed the same twice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinSetupScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun pinIsSetOnlyWhenBothEntriesAgree() {
        // Holds every value the save callback receives. The assertions compare the whole list, so
        // an extra or repeated call would fail them.
        val set = mutableListOf<String>()
        compose.setContent { PinSetupScreen({}, { set += it }, false) }
        compose.onNodeWithText("PIN").performTextInput("2468")
        compose.onNodeWithText("Repeat the PIN").performTextInput("2469")
        compose.onNodeWithText("Save").performClick()
        assertEquals(emptyList<String>(), set)
        // The repeat field is cleared before the new text goes in, because text input appends.
        // Without the clearing, the field would read 24692468 and still not match.
        compose.onNodeWithText("Repeat the PIN").performTextClearance()
        compose.onNodeWithText("Repeat the PIN").performTextInput("2468")
        compose.onNodeWithText("Save").performClick()
        assertEquals(listOf("2468"), set)
    }
}
