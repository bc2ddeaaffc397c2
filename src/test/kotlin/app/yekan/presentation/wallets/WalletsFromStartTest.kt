package app.yekan.presentation.wallets

import android.Manifest
import android.content.Intent
import android.provider.Telephony
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import java.util.GregorianCalendar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the app's start: the settings tab's wallet list, its form (with its SMS senders and parser test) and its set-balance sheet; the tools tab's pending SMS transactions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class WalletsFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    private fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /** Signs in, opens the wallet list from the settings tab and adds the wallet [name] through its form, after [fill]. */
    private fun addWallet(name: String, fill: () -> Unit = {}) {
        start.signIn()
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        rule.onAllNodesWithText(start.text(R.string.wallets)).onFirst().performScrollTo().performClick()
        fillWalletForm(name)
        fill()
        // The sheet's own click: a touch while the sheet still settles can miss its button.
        rule.onNode(hasText(start.text(R.string.add_wallet)) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The sheet has closed, its scrim too, and the list shows the wallet.
        start.waitFor { shows(name) && rule.onAllNodesWithContentDescription("Close sheet", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    private fun fillWalletForm(name: String) {
        val add = start.text(R.string.add_wallet)
        start.waitFor { rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(add).performClick()
        start.waitFor { shows(start.text(R.string.wallet_name)) && shows("Cash") }
        rule.onNode(hasSetTextAction()).performTextInput(name)
        tap("Cash")
        // The sheet's button, not its title of the same text, is enabled once the currencies are in.
        start.waitFor { rule.onAllNodes(hasText(add) and hasClickAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun aSecondWalletOfTheSameNameIsRefused() {
        addWallet("Cash box")
        fillWalletForm("Cash box")
        // The refusal shows as a snackbar, whose own timer would hide it within one idle wait.
        rule.mainClock.autoAdvance = false
        rule.onNode(hasText(start.text(R.string.add_wallet)) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { rule.mainClock.advanceTimeByFrame(); shows(rule.activity.getString(R.string.wallet_error_duplicate, "Cash box")) }
        rule.mainClock.autoAdvance = true
        assertEquals(1, runBlocking { start.db.walletDao.getAllWallets().first() }.count { it.name == "Cash box" })
    }

    @Test fun walletIsCreatedRenamedAndDeleted() {
        addWallet("Cash box")
        rule.onNodeWithText("Cash box").performClick()
        start.waitFor { shows(start.text(R.string.save_changes)) }
        rule.onNode(hasSetTextAction()).performTextReplacement("Pocket")
        tap(start.text(R.string.save_changes))
        start.waitFor { shows("Pocket") && !shows("Cash box") }
        rule.onNodeWithContentDescription(start.text(R.string.delete)).performClick()
        tap(start.text(R.string.delete))
        start.waitFor { !shows("Pocket") }
    }

    @Test fun settingTheBalancePostsTheAdjustment() {
        addWallet("Card")
        rule.onNodeWithContentDescription(start.text(R.string.title_set_wallet_balance)).performClick()
        val target = start.text(R.string.target_balance_hint)
        start.waitFor { shows(target) }
        tap(target)
        start.waitFor { shows("=") }
        // Back from the calculator returns to the balance, with the sheet open.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { !shows("=") && shows(target) }
        tap(target)
        start.waitFor { shows("=") }
        listOf("2", "5", "0", "=").forEach { rule.onAllNodes(hasText(it) and hasClickAction()).onLast().performClick() }
        tap(start.text(R.string.confirm))
        start.waitFor { !shows(target) && shows("250") }
    }

    /** The form's calculator gives the new wallet its balance and goes back to the form, which names its currency. */
    @Test fun initialBalanceComesFromTheCalculator() {
        addWallet("Card") {
            tap(start.text(R.string.calculator))
            start.waitFor { shows("=") }
            listOf("2", "5", "0", "=").forEach { rule.onAllNodes(hasText(it) and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick) }
            start.waitFor { shows(start.text(R.string.currency)) && shows("250") }
            start.waitFor { shows("US Dollar") }
        }
        start.waitFor { shows("250") }
    }

    /** With no currencies yet (the start's refresh failed), the form's calculator still opens. */
    @Test fun calculatorOpensWithoutCurrencies() {
        start.signIn()
        start.waitForCurrencies()
        runBlocking { start.db.currencyDao.deleteAllCurrencies() }
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        rule.onAllNodesWithText(start.text(R.string.wallets)).onFirst().performScrollTo().performClick()
        start.waitFor { rule.onAllNodesWithContentDescription(start.text(R.string.add_wallet)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(start.text(R.string.add_wallet)).performClick()
        start.waitFor { shows(start.text(R.string.calculator)) }
        tap(start.text(R.string.calculator))
        start.waitFor { shows("=") }
    }

    /** SMS reading refused at the prompt, then allowed in the system settings, shows on once the user is back. */
    @Test fun smsAllowedInSettingsShowsOnWhenBack() {
        addWallet("Bank card")
        rule.onNodeWithText("Bank card").performClick()
        tap(start.text(R.string.match_off))
        start.waitFor { shows(start.text(R.string.sms_disabled_hint)) }
        // The main screen's notification ask is answered first, as the user must before anything else.
        start.answerPermission(Manifest.permission.POST_NOTIFICATIONS, granted = false)
        rule.onNode(isToggleable()).performClick()
        start.answerPermission(Manifest.permission.RECEIVE_SMS, granted = false)
        start.waitFor { shows(start.text(R.string.sms_disabled_hint)) }
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.RECEIVE_SMS)
        start.awayAndBack()
        start.waitFor(10) { !shows(start.text(R.string.sms_disabled_hint)) }
    }

    /** A sender linked in the wallet's form sends bank SMS; each shows in the tools tab's pending list, to be confirmed or deleted. */
    @Test fun bankSmsFromALinkedSenderIsPendingUntilConfirmedOrDeleted() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.RECEIVE_SMS)
        addWallet("Bank card")
        rule.onNodeWithText("Bank card").performClick()
        tap(start.text(R.string.match_off))
        start.waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("+989120000000")
        tap(start.text(R.string.add))
        start.waitFor { rule.onAllNodes(hasText("+989120000000") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The parser config that the sync fetched reads the stand-in bank's signed amounts and Shamsi dates.
        start.waitFor { File(rule.activity.filesDir, "sms_parser_config.json").exists() }
        sms("Sample Bank: Purchase of 350,000 Rials")
        sms("Sample Bank: -20,000 Rial 1403/12/30 14:25")
        tap(start.text(R.string.confirm))
        rule.onNodeWithContentDescription("Close sheet", substring = true).performClick()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { !shows(start.text(R.string.save_changes)) }
        rule.onNodeWithContentDescription(start.text(R.string.back)).performClick()
        start.waitFor { shows(start.text(R.string.nav_tools)) }
        rule.onNodeWithText(start.text(R.string.nav_tools)).performClick()
        rule.onNodeWithText("تراکنشات موقت").performClick()
        start.waitFor { shows("Sample Bank: Purchase of 350,000 Rials") && shows("Sample Bank: -20,000 Rial 1403/12/30 14:25") }
        val dated = GregorianCalendar(2025, 2, 20, 14, 25).timeInMillis
        assertTrue(runBlocking { start.db.transactionDao.getTemporaryTransactions().first() }.any { it.transaction_date_timestamp == dated })
        rule.onAllNodesWithText(start.text(R.string.save)).onFirst().performClick()
        start.waitFor { rule.onAllNodesWithText("Sample Bank", substring = true).fetchSemanticsNodes().size == 1 && shows(start.text(R.string.temp_transaction_confirmed)) }
        tap(start.text(R.string.delete))
        start.waitFor { !shows("Sample Bank", substring = true) && shows(start.text(R.string.temp_transaction_deleted)) }
    }

    /** A message typed under the wallet's SMS services is read by the SMS parser. */
    @Test fun typedSmsIsReadByTheParser() {
        addWallet("Bank card")
        rule.onNodeWithText("Bank card").performClick()
        tap(start.text(R.string.match_off))
        start.waitFor { shows(start.text(R.string.check)) }
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("Sample Bank: Purchase of 350,000 Rials")
        tap(start.text(R.string.check))
        start.waitFor { shows(start.text(R.string.sms_parsed_success), substring = true) }
    }

    private fun sms(text: String) {
        // A GSM SMS-DELIVER PDU from +989120000000, its text in UCS-2.
        val body = text.toByteArray(Charsets.UTF_16BE)
        val head = "00040C91891902000000000862101010000000%02X".format(body.size)
        rule.activity.sendBroadcast(
            Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", arrayOf<Any>(head.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + body))
        )
    }
}
