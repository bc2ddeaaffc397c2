/*
 * Drives the whole app from its start through StartFixture. Each test signs in, opens Settings and
 * then Accounts, waits for the owner role label and adds an account through the create dialog.
 * waitFor polls until a condition holds. shows checks that at least one node carries exactly the
 * given text. Some results are checked on screen, others directly in the fixture's database or the
 * app's preferences.
 */
package app.yekan.presentation.accounts

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.YekanApplication
import app.yekan.data.local.entities.WalletEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start: Settings, Accounts; a new account, the free plan's limit, a switch, a rename and a delete. */
@RunWith(RobolectricTestRunner::class)
class AccountsFromStartTest {
    @get:Rule val start = StartFixture()

    /**
     * onAllNodesWithText matches the whole text by default, so "Shop" does not match "SHOP" or
     * "Shopping".
     */
    private fun shows(text: String) = start.rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openAccounts() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        // onFirst picks one of possibly several nodes with the Accounts label; performScrollTo
        // brings it on screen before the click.
        start.rule.onAllNodesWithText(start.text(R.string.accounts)).onFirst().performScrollTo().performClick()
        // The owner role label shows once the accounts list has loaded.
        start.waitFor { shows(start.text(R.string.role_owner)) }
    }

    private fun addAccount(name: String) {
        start.rule.onNodeWithContentDescription(start.text(R.string.add_account)).performClick()
        // The name field appears only after the dialog opens, so typing waits for it.
        start.waitFor { shows(start.text(R.string.account_name)) }
        start.rule.onNodeWithText(start.text(R.string.account_name)).performTextInput(name)
        start.rule.onNodeWithText(start.text(R.string.create)).performClick()
    }

    @Test fun newAccountUpToThePlansLimit() {
        openAccounts()
        addAccount("Shop")
        start.waitFor { shows("Shop") }
        // The free plan owns two: the third is refused with the limit's dialog and not added.
        addAccount("Third")
        start.waitFor { shows(start.text(R.string.account_limit_reached)) }
        // check throws IllegalStateException if the refused account shows anyway.
        check(!shows("Third"))
    }

    @Test fun switchToAnotherAccount() {
        openAccounts()
        addAccount("Shop")
        start.waitFor { shows("Shop") }
        // A lambda, so each call reads the active account id again from the app's preferences.
        val active = { runBlocking { start.rule.activity.application.let { it as YekanApplication }.userPreferences.getActiveAccountId().first() } }
        val before = active()
        start.rule.onNodeWithContentDescription(start.text(R.string.select_account)).performClick()
        // More than one "Shop" node means the selector's entry has appeared beside the row already
        // shown; the second match is the one clicked.
        start.waitFor { start.rule.onAllNodesWithText("Shop").fetchSemanticsNodes().size > 1 }
        start.rule.onAllNodesWithText("Shop")[1].performClick()
        // Passes only once the active id is set and differs from the id read before the switch.
        start.waitFor { active().let { it != null && it != before } }
    }

    @Test fun renameAndDeleteAnAccount() {
        openAccounts()
        addAccount("Shop")
        start.waitFor { shows("Shop") }
        start.rule.onNodeWithText("Shop").performClick()
        start.waitFor { shows(start.text(R.string.edit)) }
        start.rule.onNodeWithText(start.text(R.string.edit)).performClick()
        start.waitFor { start.rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(hasSetTextAction()).performTextReplacement("Store")
        // The confirmation shows in a snackbar, which times out: the clock moves a frame at a time until it shows.
        start.waitFor { shows(start.text(R.string.update)) }
        // With auto-advance off, each poll moves the clock one frame, so the snackbar cannot time
        // out between checks. Auto-advance is switched back on once the snackbar shows.
        start.rule.mainClock.autoAdvance = false
        start.rule.onNodeWithText(start.text(R.string.update)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { start.rule.mainClock.advanceTimeByFrame(); shows(start.text(R.string.account_name_updated)) }
        start.rule.mainClock.autoAdvance = true
        start.waitFor { shows("Store") }
        // The renamed account's id, read from the database, ties the wallet below to it.
        val store = runBlocking { start.db.accountDao.getAllAccounts().first() }.single { it.name == "Store" }.id
        // A wallet inserted directly under Store lets the test see that the account's data is
        // removed along with it.
        runBlocking { start.db.walletDao.insertWallet(WalletEntity(id = "till", name = "Till", walletTypeId = 1, currencyId = 1, accountId = store, owner_id = start.server.userId("09120000001"))) }
        // The delete row comes after the header, the collaborators and the share row: on the small screen the list scrolls to it.
        start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(start.text(R.string.delete)))
        start.rule.onNodeWithText(start.text(R.string.delete)).performClick()
        // Back on the list: the owner label shows and Store no longer does.
        start.waitFor { shows(start.text(R.string.role_owner)) && !shows("Store") }
        // Its data goes with it on this device, and the server is told.
        start.waitFor { runBlocking { start.db.walletDao.getAllWallets().first().none { it.id == "till" } && start.db.syncEventDao.getUnsyncedCount() == 0 } }
        start.rule.onNodeWithText("Personal").performClick() // the next detail stays open
        start.waitFor { shows(start.text(R.string.edit)) }
    }

    /**
     * Renames "Shop" to "SHOP", a change in letter case only, and expects it to be saved.
     */
    @Test fun renameAnAccountInItsLetterCaseOnly() {
        openAccounts()
        addAccount("Shop")
        start.waitFor { shows("Shop") }
        start.rule.onNodeWithText("Shop").performClick()
        start.waitFor { shows(start.text(R.string.edit)) }
        start.rule.onNodeWithText(start.text(R.string.edit)).performClick()
        start.waitFor { start.rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Its own name is no duplicate: the new spelling can be saved.
        start.rule.onNode(hasSetTextAction()).performTextReplacement("SHOP")
        start.waitFor { shows(start.text(R.string.update)) }
        start.rule.onNodeWithText(start.text(R.string.update)).performSemanticsAction(SemanticsActions.OnClick)
        // Checked in the database, since the on-screen text alone would not show that the new
        // spelling was stored.
        start.waitFor { runBlocking { start.db.accountDao.getAllAccounts().first() }.any { it.name == "SHOP" } }
    }
}
