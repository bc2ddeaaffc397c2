package app.yekan.presentation.main

import androidx.compose.ui.test.onAllNodesWithText
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab checks for updates; a newer version than the app's shows the update card. */
@RunWith(RobolectricTestRunner::class)
class UpdateCardFromStartTest {
    @get:Rule val start = StartFixture()

    @Test fun newerVersionShowsTheUpdateCard() {
        start.server.setVersions(2, 1)
        start.signIn()
        start.waitFor { start.rule.onAllNodesWithText("\u0646\u0633\u062e\u0647 1.2").fetchSemanticsNodes().isNotEmpty() }
    }
}
