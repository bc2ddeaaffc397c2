package app.yekan.presentation.developer

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.StartFixture
import app.yekan.YekanApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start: a long press on the sign-in header opens the developer tools. */
@RunWith(RobolectricTestRunner::class)
class DeveloperFromStartTest {
    @get:Rule val start = StartFixture()

    private fun shows(text: String) = start.rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun openDeveloperTools() {
        start.rule.onNodeWithText(start.text(R.string.auth_sign_in_title)).performTouchInput { longClick() }
        start.waitFor { shows("HTTP logs") }
    }

    /** The config dump lists the stored preferences, here the intro's skip. */
    @Test fun configDumpListsTheStoredPreferences() {
        start.rule.onNodeWithText(start.text(R.string.notice_skip_and_automatic_tasks)).performClick()
        // The skip stores its flag in the background and drops it if the intro leaves first (its view model's comment);
        // the tools read the preferences once, when they open, so the flag is stored here before.
        runBlocking { (start.rule.activity.application as YekanApplication).userPreferences.setIntroShown() }
        openDeveloperTools()
        start.waitFor { shows("intro_shown") }
    }

    /** Signed in, the tools are reached from the settings tab's add user. */
    private fun openSignedIn(tool: String) {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.rule.onNodeWithText(start.text(R.string.add_user_title)).performClick()
        openDeveloperTools()
        start.rule.onNodeWithText(tool).performClick()
    }

    /** The HTTP log lists the app's calls to the server (newest first). */
    @Test fun httpLogListsTheAppsCalls() {
        openSignedIn("HTTP logs")
        start.waitFor { shows(start.server.baseUrl()) }
    }

    /** The entitlement diagnostics show the plan of the server's snapshot (a new user's free plan). */
    @Test fun entitlementsShowTheServersPlan() {
        openSignedIn("Entitlements")
        start.waitFor { shows("Free") }
    }

    /** The database browser lists the app's tables; system Back from a table's rows returns to them. */
    @Test fun databaseListsTheAppsTables() {
        openSignedIn("Database")
        start.waitFor { shows("accounts") }
        start.rule.onAllNodesWithText("accounts").onFirst().performClick()
        start.waitFor { shows("Showing at most") }
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor(10) { shows(start.text(R.string.developer_db_tables_title)) }
    }

    /** With the server's developer tools flag on, the settings tab's fake data sheet generates persons, then clears them, then generates income categories. */
    @Test fun fakePersonsAreGeneratedAndClearedFromTheSettingsTab() {
        start.server.setConfig("feature_developer_tools_enabled", "true")
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        // The row shows once the flag has come from the server's configs.
        start.waitFor { shows("Fake data") }
        start.rule.onNodeWithText("Fake data").performScrollTo().performClick()
        start.rule.onNode(hasSetTextAction()).performTextReplacement("2")
        // The settings tab's own persons row comes first, then the sheet's generator, then its clear button.
        val persons = start.text(R.string.persons)
        start.rule.onAllNodesWithText(persons)[1].performClick()
        fun names() = runBlocking { start.db.personDao.getAllPersons().first().map { it.full_name }.sorted() }
        start.waitFor { names() == listOf("Jane Johnson", "John Smith") }
        start.rule.onNodeWithText("Fake data").performScrollTo().performClick()
        start.rule.onAllNodesWithText(persons)[2].performScrollTo().performClick()
        start.waitFor { names().isEmpty() }
        // Its income button generates income categories.
        start.rule.onNodeWithText("Fake data").performScrollTo().performClick()
        start.rule.onNode(hasSetTextAction()).performTextReplacement("2")
        start.rule.onNodeWithText(start.text(R.string.income)).performScrollTo().performClick()
        start.waitFor { runBlocking { start.db.categoryDao.getAllCategories().first() }.count { it.type == CategoryType.INCOME } == 2 }
    }
}
