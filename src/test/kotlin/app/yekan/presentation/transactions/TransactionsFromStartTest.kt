package app.yekan.presentation.transactions

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs D17 and D21 from the app's start, through the main screen's add button. */
@RunWith(RobolectricTestRunner::class)
class TransactionsFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Signs in and opens the add screen through the add button, which shows once the account's capabilities load. */
    private fun openAddScreen() {
        start.signIn()
        val add = start.text(R.string.action_add)
        start.waitFor { rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(add).performClick()
        start.waitFor { shows(start.text(R.string.wallet)) }
    }

    @Test fun emptyAmountIsRefused() {
        openAddScreen()
        // A wallet made inline from the wallet field, so only the amount is missing.
        rule.onNodeWithText(start.text(R.string.wallet)).performScrollTo().performClick()
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("Cash")
        rule.onNodeWithText("+").performClick()
        start.waitFor { shows("Cash") }
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Enter an amount").assertExists()
        rule.onNodeWithTag("amount").assertExists()
    }

    @Test fun longPressedTabMovesForwardAndKeepsItsPlace() {
        openAddScreen()
        rule.onNodeWithText(start.text(R.string.income)).performTouchInput { longClick() }
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { rule.onAllNodesWithContentDescription(start.text(R.string.action_add)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(start.text(R.string.action_add)).performClick()
        start.waitFor { rule.onAllNodes(isSelected() and hasAnyDescendant(hasText(start.text(R.string.income)))).fetchSemanticsNodes().isNotEmpty() }
    }
}
