package app.yekan.presentation.tags

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start: Settings, Tags; a tag created, renamed and deleted, then the tags cleared from Settings. */
@RunWith(RobolectricTestRunner::class)
class TagsFromStartTest {
    @get:Rule val start = StartFixture()

    private fun shows(text: String) = start.rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openTags() {
        start.rule.onNodeWithText(start.text(R.string.tags)).performScrollTo().performClick()
    }

    private val addButton get() = hasText(start.text(R.string.add_tag)) and hasClickAction()

    /** Taps the add button until the tag form opens: it shows once the account may create tags, and a tap is lost while the list still loads (its empty state flashes first) or the last sheet still closes. */
    private fun openTagForm() =
        start.waitFor { runCatching { start.rule.onAllNodes(addButton).onLast().performClick() }; shows(start.text(R.string.fa_tag_name)) }

    private fun addTag(name: String) {
        openTagForm()
        start.rule.onNode(hasSetTextAction()).performTextReplacement(name)
        start.rule.onAllNodes(hasText(start.text(R.string.fa_add_tag)) and hasClickAction()).onLast().performClick()
        start.waitFor { shows(name) && !shows(start.text(R.string.fa_tag_name)) }
    }

    @Test fun tagCreatedRenamedAndDeleted() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        openTags()
        addTag("Trip")
        start.rule.onNodeWithText("Trip").performClick()
        start.waitFor { shows(start.text(R.string.edit_tag)) }
        start.rule.onNode(hasSetTextAction()).performTextReplacement("Travel")
        start.rule.onAllNodes(hasText(start.text(R.string.save)) and hasClickAction()).onLast().performClick()
        start.waitFor { shows("Travel") && !shows("Trip") }
        start.rule.onNodeWithContentDescription(start.text(R.string.edit)).performClick()
        start.rule.onNodeWithText(start.text(R.string.delete_all_tasks)).performClick()
        start.waitFor { !shows("Travel") }
    }

    /** A tag under a name already taken (other case, spaces around) is refused in the form. */
    @Test fun duplicateTagNameIsRefused() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        openTags()
        addTag("Trip")
        openTagForm()
        start.rule.onNode(hasSetTextAction()).performTextReplacement(" trip ")
        start.waitFor { shows(start.rule.activity.getString(R.string.the_name_s_already_exists, "trip")) }
        start.rule.onAllNodes(hasText(start.text(R.string.fa_add_tag)) and hasClickAction()).onLast().performClick()
        start.rule.waitForIdle()
        assertEquals(1, start.rule.onAllNodesWithText("trip", ignoreCase = true).fetchSemanticsNodes().size)
    }

    @Test fun clearDataEmptiesTheTags() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        openTags()
        addTag("Trip")
        start.rule.activity.onBackPressedDispatcher.onBackPressed()
        start.rule.onNodeWithText(start.text(R.string.settings_clear_data)).performScrollTo().performClick()
        start.rule.onAllNodesWithText(start.text(R.string.tags)).onLast().performClick()
        openTags()
        // The account's name heads the list once it loads; before, it shows empty.
        start.waitFor { shows("Personal") && shows(start.text(R.string.add_tag)) && !shows("Trip") }
    }
}
