package app.yekan.presentation.persons

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G32 from the app's start: the settings tab opens the persons list, where a person added through the form shows. */
@RunWith(RobolectricTestRunner::class)
class PersonsFromStartTest {
    @get:Rule val start = StartFixture()

    @Test fun personAddedFromTheSettingsTabIsListed() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.rule.onAllNodesWithText(start.text(R.string.persons)).onFirst().performScrollTo().performClick()
        val add = start.text(R.string.add)
        start.waitFor { start.rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithContentDescription(add).performClick()
        start.waitFor { start.rule.onAllNodesWithText("Name").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText("Name").performTextInput("Sara")
        start.rule.onNodeWithText(add).performScrollTo().performClick()
        start.waitFor { start.rule.onAllNodesWithText("Sara").fetchSemanticsNodes().isNotEmpty() }
    }
}
