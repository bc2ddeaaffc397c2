package app.yekan.presentation.main

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** When the server no longer supports the app's version, the home tab shows the force-update sheet, which back does not put away. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateFromStartTest {
    @get:Rule val start = StartFixture()

    @Test fun unsupportedVersionShowsTheForceUpdateSheet() {
        start.server.setVersions(3, 2)
        start.signIn()
        val update = hasText("\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc") and hasClickAction()
        start.waitFor { start.rule.onAllNodes(update).fetchSemanticsNodes().isNotEmpty() }
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.rule.waitForIdle()
        start.waitFor { start.rule.onAllNodes(update).fetchSemanticsNodes().isNotEmpty() }
    }
}
