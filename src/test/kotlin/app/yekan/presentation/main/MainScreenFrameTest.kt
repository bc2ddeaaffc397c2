package app.yekan.presentation.main

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After sign-in and the initial sync the main screen shows its bottom bar's tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenFrameTest {
    @get:Rule
    val start = StartFixture()

    @Test
    fun signedInUserSeesTheBottomBar() {
        start.signIn()
        for (tab in listOf(R.string.nav_home, R.string.nav_transactions, R.string.nav_tools, R.string.nav_settings)) {
            start.rule.onNodeWithText(start.text(tab)).assertIsDisplayed()
        }
    }
}
