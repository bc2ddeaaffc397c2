package app.yekan.presentation.savings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I36 from the app's start: the tools tab's savings goals, its add action's goal tab, and the goal's detail (contributions added, edited and deleted, pause, edit, delete). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class SavingsGoalFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    private fun shows(text: String, substring: Boolean = false) = rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private val contribution get() = hasSetTextAction() and hasText(start.text(R.string.savings_contribution))

    @Test fun goalCreatedContributedToPausedResumedAndDeleted() {
        start.signIn()
        // The server's currencies, loaded by the main screen's first sync (which replaces the whole table).
        start.waitForCurrencies()
        rule.onNodeWithText(start.text(R.string.nav_tools)).performClick()
        rule.onNodeWithText("اهداف پس‌انداز").performClick()
        rule.onNodeWithContentDescription(start.text(R.string.cd_add_savings_goal)).performClick()
        start.waitFor { rule.onAllNodesWithTag("goalTitle").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("goalTitle").performTextInput("Bike")
        rule.onNodeWithTag("goalTarget").performTextInput("1000")
        start.waitFor { rule.onAllNodes(hasClickAction() and isEnabled() and hasText(start.text(R.string.save))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("save").performClick()
        // The add screen closes by itself once saved; the list takes taps when it has gone.
        start.waitFor { shows("Bike") && rule.onAllNodesWithTag("goalTitle").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Bike").performClick()
        start.waitFor { rule.onAllNodes(contribution).fetchSemanticsNodes().isNotEmpty() }

        // A contribution of 250 leaves 750 of the 1000 to save; deleting it takes it back.
        rule.onNode(contribution).performTextInput("250")
        rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performClick()
        start.waitFor { shows("750", substring = true) }
        // A tap on the contribution loads it into the form; edited to 300, it leaves 700. A tap before the add's saved event
        // has reached the form is cleared by it, so the tap repeats until the form holds 250.
        start.waitFor {
            rule.onNode(hasClickAction() and !hasSetTextAction() and hasText("250", substring = true)).performClick()
            rule.onAllNodes(contribution and hasText("250")).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNode(contribution).performTextReplacement("300")
        rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performClick()
        start.waitFor { shows("700", substring = true) }
        // The contribution's own delete button; a tap while the edit still saves (it syncs after the list shows 700) is ignored.
        val rowDelete = hasContentDescription(start.text(R.string.delete)) and hasParent(hasText("300", substring = true))
        start.waitFor { runCatching { rule.onNode(rowDelete).performClick() }; !shows("700", substring = true) }

        // Paused, the goal takes no contributions until it is resumed.
        // The delete's success event, late after its sync, closes any sheet then open, and the sheet's Confirm is a spinner
        // while it saves: the pause tap repeats until the sheet shows Confirm.
        val pause = start.text(R.string.pause_goal)
        start.waitFor {
            if (!shows(start.text(R.string.confirm))) rule.onNodeWithContentDescription(pause).performSemanticsAction(SemanticsActions.OnClick)
            shows(start.text(R.string.confirm))
        }
        rule.onNodeWithText(start.text(R.string.confirm)).performClick()
        // The sheet closes once the goal is updated.
        start.waitFor { rule.onAllNodes(contribution).fetchSemanticsNodes().isEmpty() && !shows(start.text(R.string.confirm)) }
        // A touch at once can land on the closing sheet's scrim: the button's own click action instead.
        rule.onNodeWithContentDescription(pause).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(R.string.confirm)) }
        rule.onNodeWithText(start.text(R.string.confirm)).performClick()
        start.waitFor { rule.onAllNodes(contribution).fetchSemanticsNodes().isNotEmpty() && !shows(start.text(R.string.confirm)) }

        // Edited, the goal takes its new title and target; the form closes once it is saved.
        rule.onNodeWithContentDescription(start.text(R.string.edit)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { rule.onAllNodesWithTag("goalTitle").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("goalTitle").performTextReplacement("Bicycle")
        rule.onNodeWithTag("goalTarget").performTextReplacement("2000")
        rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performClick()
        start.waitFor { shows("Bicycle") && shows("2,000", substring = true) && rule.onAllNodesWithTag("goalTitle").fetchSemanticsNodes().isEmpty() }

        // Deleted, the goal leaves its detail and the list.
        rule.onNodeWithContentDescription(start.text(R.string.delete)).performClick()
        start.waitFor { shows(start.text(R.string.savings_delete_goal_title)) }
        rule.onNodeWithText(start.text(R.string.delete)).performClick()
        start.waitFor { !shows("Bicycle") }
    }
}
