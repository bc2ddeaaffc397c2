package app.yekan.presentation.savings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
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

/** From the app's start: the tools tab's savings goals, its add action's goal tab, and the goal's detail (contributions added, edited and deleted in their sheets, pause, edit, delete). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class SavingsGoalFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    private fun shows(text: String, substring: Boolean = false) = rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    @Test fun goalCreatedContributedToPausedResumedAndDeleted() {
        start.signIn()
        // The server's currencies, loaded by the main screen's first sync (which replaces the whole table).
        start.waitForCurrencies()
        rule.onNodeWithText(start.text(R.string.nav_tools)).performClick()
        rule.onNodeWithText("اهداف پس‌انداز").performClick()
        rule.onNodeWithContentDescription(start.text(R.string.cd_add_savings_goal)).performClick()
        val title = hasSetTextAction() and hasText(start.text(R.string.label_title))
        start.waitFor { rule.onAllNodes(title).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(title).performTextInput("Bike")
        // The target comes from the calculator, which the tab shows in place of its cards.
        rule.onNodeWithText(start.text(R.string.savings_goal_create_amount_label)).performClick()
        start.calculate("1000")
        start.waitFor { rule.onAllNodes(hasClickAction() and isEnabled() and hasText(start.text(R.string.save))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("save").performClick()
        // The add screen closes by itself once saved; the list takes taps when it has gone.
        start.waitFor { shows("Bike") && rule.onAllNodes(title).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Bike").performClick()

        // A contribution of 250, from its sheet's calculator, leaves 750 of the 1000 to save.
        val add = hasClickAction() and hasText(start.text(R.string.savings_add_contribution))
        start.waitFor { rule.onAllNodes(add).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(add).performClick()
        rule.onNode(hasClickAction() and hasText(start.text(R.string.money_amount))).performClick()
        start.calculate("250")
        rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performClick()
        start.waitFor { shows("750", substring = true) }
        // Its row opens its detail, whose edit opens it in the sheet: edited to 300, it leaves 700.
        val edit = hasClickAction() and hasText(start.text(R.string.edit))
        start.openUntil(hasClickAction() and hasText("+250", substring = true)) { rule.onAllNodes(edit).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(edit).performClick()
        rule.onNode(hasClickAction() and hasText("250")).performClick()
        start.calculate("300")
        rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performClick()
        start.waitFor { shows("700", substring = true) }
        // Deleted from its detail after a confirmation (whose button waits while the edit still saves), it leaves 1000 again.
        val deleteTitle = start.text(R.string.delete_contribution_title)
        val delete = hasClickAction() and hasText(start.text(R.string.delete))
        start.waitFor {
            val row = if (rule.onAllNodes(edit).fetchSemanticsNodes().isNotEmpty()) delete else hasClickAction() and hasText("+300", substring = true)
            if (!shows(deleteTitle)) runCatching { rule.onNode(row).performSemanticsAction(SemanticsActions.OnClick) }
            shows(deleteTitle)
        }
        start.waitFor { rule.onAllNodes(hasClickAction() and isEnabled() and hasText(start.text(R.string.delete))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(delete).performClick()
        start.waitFor { !shows("700", substring = true) && !shows(deleteTitle) }

        // Paused, the goal takes no contributions until it is resumed. The sheet's Confirm is a spinner while it saves.
        val pause = start.text(R.string.pause_goal)
        start.openUntil(hasContentDescription(pause)) { shows(start.text(R.string.confirm)) }
        rule.onNodeWithText(start.text(R.string.confirm)).performClick()
        // The sheet closes once the goal is updated.
        start.waitFor { rule.onAllNodes(add and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() && !shows(start.text(R.string.confirm)) }
        start.openUntil(hasContentDescription(pause)) { shows(start.text(R.string.confirm)) }
        rule.onNodeWithText(start.text(R.string.confirm)).performClick()
        start.waitFor { rule.onAllNodes(add and isEnabled()).fetchSemanticsNodes().isNotEmpty() && !shows(start.text(R.string.confirm)) }

        // Edited in the goal form sheet, the goal takes its new title and target; the sheet closes once it is saved.
        val editGoal = start.text(R.string.savings_edit_goal)
        start.openUntil(hasContentDescription(start.text(R.string.edit))) { shows(editGoal) }
        rule.onNode(hasSetTextAction() and hasText(start.text(R.string.title))).performTextReplacement("Bicycle")
        rule.onNode(hasClickAction() and hasText("1,000")).performClick()
        start.calculate("2000")
        rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performClick()
        start.waitFor { shows("Bicycle") && shows("2,000", substring = true) && !shows(editGoal) }

        // Deleted, the goal leaves its detail and the list.
        start.openUntil(hasContentDescription(start.text(R.string.delete))) { shows(start.text(R.string.savings_delete_goal_title)) }
        rule.onNode(hasClickAction() and hasText(start.text(R.string.delete))).performClick()
        start.waitFor { !shows("Bicycle") }
    }
}
