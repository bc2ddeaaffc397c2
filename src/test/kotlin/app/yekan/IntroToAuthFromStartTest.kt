/*
 * Starts a fresh install through StartFixture against a stub server and checks that three taps on
 * Next leave the intro and open the sign-in screen.
 */
package app.yekan

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A fresh install opens on the intro; going through its pages leads to the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class IntroToAuthFromStartTest {
    @get:Rule
    val start = StartFixture()
    private val rule get() = start.rule

    @Test
    fun theIntroLeadsToSignIn() {
        val activity = rule.activity
        rule.onNodeWithText(activity.getString(R.string.intro_title_track)).assertIsDisplayed()
        // The intro's pages are passed by three taps on Next; the assertions below hold only after
        // that count.
        repeat(3) { rule.onNodeWithText(activity.getString(R.string.next)).performClick() }
        rule.onNodeWithText(activity.getString(R.string.auth_sign_in_title)).assertIsDisplayed()
        rule.onNodeWithText(activity.getString(R.string.intro_title_track)).assertDoesNotExist()
    }
}
