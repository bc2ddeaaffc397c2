package app.yekan.presentation.accounts

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the main screen, the settings tab opens the accounts list, where the signed-in user's own account shows as theirs. */
@RunWith(RobolectricTestRunner::class)
class AccountsFromStartTest {
    @get:Rule val start = StartFixture()

    @Test fun settingsOpensTheAccountListWithTheOwnAccount() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.rule.onAllNodesWithText(start.text(R.string.accounts)).onFirst().performScrollTo().performClick()
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.role_owner), substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
