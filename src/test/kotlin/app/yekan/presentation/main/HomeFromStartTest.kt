package app.yekan.presentation.main

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.utils.formatDecimal
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start: the home widgets' settings, the summary card's figures, the notifications list and its unread badge. */
@RunWith(RobolectricTestRunner::class)
class HomeFromStartTest {
    @get:Rule val start = StartFixture()

    private fun shown(text: String) = start.rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun top(text: String) = start.rule.onAllNodesWithText(text).onFirst().fetchSemanticsNode().boundsInRoot.top
    private fun back() = start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }

    @Test fun widgetDisabledAndMovedInItsSettingsLeavesOrMovesOnTheDashboard() {
        start.signIn()
        start.rule.onNodeWithContentDescription(start.text(R.string.edit)).performClick()
        start.waitFor { start.rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 6 }
        start.rule.onAllNodes(isToggleable())[0].performClick() // the financial calendar, first in the list
        start.waitFor { start.rule.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().size == 1 }
        // A long press on the wallets' row, dragged above the first row.
        start.rule.onAllNodesWithText(start.text(R.string.wallets)).onFirst().performTouchInput {
            down(center)
            advanceEventTime(1000)
            repeat(10) { moveBy(Offset(0f, -20f)) }
            up()
        }
        start.rule.waitForIdle()
        back()
        start.waitFor { !shown(start.text(R.string.financial_calendar)) }
        // The list keeps its first visible card in view; the moved wallets card is above it once the move is stored.
        start.waitFor {
            start.rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
            shown(start.text(R.string.no_wallets)) && top(start.text(R.string.no_wallets)) < top(start.text(R.string.financial_summary))
        }
    }

    /** The financial summary card's expense line counts an expense saved through the add button. */
    @Test fun savedExpenseShowsInTheSummaryCard() {
        start.enterExpense("۴۵.۵") // typed in Persian digits
        start.rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        // The expense's figure stands after its label.
        start.waitFor {
            val texts = start.rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
                .map { it.config[SemanticsProperties.Text].joinToString() }
            texts.indexOf(start.text(R.string.expense)).let { it >= 0 && texts[it + 1].startsWith(formatDecimal(45.5) + " ") }
        }
    }

    @Test fun notificationMarkedReadFromTheListClearsTheBadge() {
        start.signIn()
        start.server.addNotification("+989120000001", "info", "Welcome", "First")
        start.server.addNotification("+989120000001", "info", "Reminder", "Second")
        start.rule.onNodeWithContentDescription(start.text(R.string.notifications_title)).performClick()
        start.waitFor { shown("Welcome") && shown(start.text(R.string.notifications_mark_all_read)) }
        start.rule.onNodeWithText("Welcome").performClick()
        start.rule.onNodeWithText(start.text(R.string.notifications_mark_all_read)).performClick()
        start.waitFor { !shown(start.text(R.string.notifications_mark_all_read)) }
        // The system back returns to the home screen.
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { shown(start.text(R.string.financial_summary)) }
        assertTrue(start.rule.onAllNodesWithText("1").fetchSemanticsNodes().isEmpty())
    }

    /** A mark all read the server can't take leaves the list as it was and says why. */
    @Test fun failedMarkAllReadIsTold() {
        start.signIn()
        start.server.addNotification("+989120000001", "info", "Welcome", "First")
        start.rule.onNodeWithContentDescription(start.text(R.string.notifications_title)).performClick()
        start.waitFor { shown("Welcome") && shown(start.text(R.string.notifications_mark_all_read)) }
        start.server.stop()
        start.rule.onNodeWithText(start.text(R.string.notifications_mark_all_read)).performClick()
        start.waitFor { start.rule.onAllNodesWithText("Failed to connect", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
