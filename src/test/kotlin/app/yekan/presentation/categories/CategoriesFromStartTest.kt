package app.yekan.presentation.categories

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G30 from the app's start: Settings, Categories, a new expense category and a subcategory under it. */
@RunWith(RobolectricTestRunner::class)
class CategoriesFromStartTest {
    @get:Rule val start = StartFixture()

    private fun newExpenseCategory(name: String, parent: String?) {
        start.waitFor { start.rule.onAllNodesWithContentDescription("افزودن دسته بندی").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithContentDescription("افزودن دسته بندی").performClick()
        start.rule.onAllNodes(hasContentDescription("افزودن دسته هزینه"))[1].performClick()
        start.rule.onNode(hasSetTextAction()).performTextReplacement(name)
        parent?.let { start.rule.onAllNodesWithText(it).let { nodes -> nodes[nodes.fetchSemanticsNodes().size - 1] }.performClick() }
        start.rule.onNodeWithText(start.text(R.string.save)).performClick()
    }

    @Test fun subcategoryFromTheSettingsTab() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.rule.onNodeWithText(start.text(R.string.categories)).performScrollTo().performClick()
        newExpenseCategory("Pets", null)
        start.waitFor { start.rule.onAllNodesWithText("Pets").fetchSemanticsNodes().isNotEmpty() }
        newExpenseCategory("Vet", "Pets")
        start.waitFor { start.rule.onAllNodesWithText("1 subcategory").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText("Pets").performClick()
        start.rule.onNodeWithText("Vet").assertExists()
    }
}
