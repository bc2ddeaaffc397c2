package app.yekan.presentation.obligations

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.presentation.filepicker.FilePickerUtils
import app.yekan.presentation.importexport.PortableDataManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the app's start: the tools tab's debts list, its add button's debt tab, and an obligation's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ObligationFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule
    private val db get() = start.db

    private fun shows(text: String, substring: Boolean = false) = rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private fun openCount(n: Int) = rule.activity.getString(R.string.debts_receivables_open_count, n)

    /** With the server's currencies, Sara and a Cash wallet in the language's currency (USD in the tests' English), adds a 1000 receivable from her, in the currency the form offers first, and opens it from the list. */
    private fun openNewReceivable(dueToday: Boolean = false) {
        start.signIn()
        start.waitForCurrencies()
        val deps = EntryPointAccessors.fromApplication(rule.activity, PortableDataManager.Dependencies::class.java)
        // The main screen can show before the signed-in account is made the active one.
        start.waitFor { runBlocking { deps.userPreferences().getActiveAccountId().first() } != null }
        runBlocking {
            val accountId = deps.userPreferences().getActiveAccountId().first()!!
            db.personDao.insertPerson(PersonEntity(id = "p1", full_name = "Sara", accountId = accountId))
            db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 3, accountId = accountId, owner_id = start.server.userId("09120000001")))
        }
        rule.onNodeWithText(start.text(R.string.nav_tools)).performClick()
        rule.onNodeWithText("بدهیها و طلبها").performClick()
        // The list's own add button shows beside the main screen's once the capabilities load.
        val add = start.text(R.string.add)
        start.waitFor { rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithContentDescription(add).onFirst().performClick()
        start.waitFor { rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isNotEmpty() }
        start.card(start.text(R.string.person)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows("Sara") }
        rule.onNodeWithText("Sara").performSemanticsAction(SemanticsActions.OnClick)
        start.enterAmount("1000")
        if (dueToday) {
            // The picker opens on today: confirmed as it is, the due time has passed by the save.
            rule.onNodeWithText(start.text(R.string.date)).performScrollTo().performClick()
            rule.onNodeWithText(start.text(R.string.confirm)).performClick()
        }
        rule.onNodeWithTag("save").performScrollTo().performClick()
        // The add screen closes by itself once saved; the list takes taps when it has gone.
        start.waitFor { shows(openCount(1)) && rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Sara").performClick()
        start.waitFor { rule.onAllNodes(settle).fetchSemanticsNodes().isNotEmpty() }
    }

    private val settle get() = hasClickAction() and hasText(start.text(R.string.add_settlement))

    /** In the open settlement sheet: the amount card showing [shown] takes [amount] from the calculator. */
    private fun amount(shown: String, amount: String) {
        rule.onNode(hasClickAction() and hasText(shown)).performClick()
        start.calculate(amount)
    }

    /** In the open settlement sheet: the method from a wallet, and the Cash wallet. */
    private fun fromCash() {
        rule.onNode(hasClickAction() and hasText(start.text(R.string.settlement_method))).performClick()
        rule.onNodeWithText(start.text(R.string.settlement_method_wallet)).performClick()
        rule.onNode(hasClickAction() and hasText(start.text(R.string.wallet))).performClick()
        rule.onNodeWithText("Cash").performClick()
    }

    /** Saves the open settlement sheet, which closes once the settlement is saved (after its sync). */
    private fun save() {
        rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performClick()
        start.waitFor { !shows(start.text(R.string.settlement_remaining)) }
    }

    /** Opens the settlement of [amount]'s sheet by its pencil, again while a late success event (its save syncs first) closes it. */
    private fun editSettlement(amount: String) = start.openUntil(hasContentDescription(start.text(R.string.edit)) and hasAnyAncestor(hasText(amount, substring = true))) {
        rule.onAllNodes(hasClickAction() and hasText(amount)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Picks content://receipts/[name].pdf, holding [name], on the settlement sheet's files page, and back to its form. */
    private fun pickFile(name: String) {
        val uri = Uri.parse("content://receipts/$name.pdf")
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, name.byteInputStream())
        rule.onNode(hasClickAction() and hasText(start.text(R.string.attachment))).performClick()
        rule.onNodeWithText(start.text(R.string.import_export_choose_file)).performClick()
        shadowOf(rule.activity).receiveResult(shadowOf(rule.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        start.waitFor { shows("$name.pdf") }
        rule.onNode(hasClickAction() and hasText(start.text(R.string.confirm))).performClick()
    }

    @Test fun obligationCreatedThenDeleted() {
        openNewReceivable(dueToday = true)
        rule.onNodeWithContentDescription(start.text(R.string.delete)).performClick()
        start.waitFor { shows(openCount(0)) }
    }

    /** A settlement's file without its content here (as pulled on another device) is fetched by a tap on it. */
    @Test fun settlementFileIsDownloadedByATap() {
        openNewReceivable()
        shadowOf(rule.activity.application).grantPermissions(FilePickerUtils.getRequiredPermission())
        rule.onNode(settle).performClick()
        pickFile("receipt")
        start.waitFor { shows("receipt.pdf") }
        save()
        val account = runBlocking { db.accountDao.getAllAccounts().first() }.single().id
        start.waitFor { runBlocking { db.attachmentDao.getAttachmentsForAccount(account).first() }.singleOrNull()?.uploaded == true }
        val saved = runBlocking { db.attachmentDao.getAttachmentsForAccount(account).first() }.single()
        File(saved.localPath).delete()
        runBlocking { db.attachmentDao.updateAttachment(saved.copy(localPath = "", downloaded = false)) }
        // The detail reads its files when it opens.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { shows("Sara") }
        rule.onNodeWithText("Sara").performClick()
        start.waitFor { shows("unknown") }
        rule.onNodeWithText("unknown").performClick()
        start.waitFor { runBlocking { db.attachmentDao.getAttachmentById(saved.id) }!!.let { it.downloaded && File(it.localPath).readText() == "receipt" } }
    }

    /** After a settlement from a wallet, the next one starts from the rest, outside the app: it leaves the wallet's transactions as they were. */
    @Test fun nextSettlementStartsWithNoWallet() {
        openNewReceivable()
        rule.onNode(settle).performClick()
        amount("1,000", "400")
        fromCash()
        save()
        // The sheet starts the next settlement from the rest.
        rule.onNode(settle).performClick()
        start.waitFor { rule.onAllNodes(hasClickAction() and hasText("600")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasClickAction() and hasText(start.text(R.string.settlement_method_external))).assertExists()
        amount("600", "100")
        save()
        start.waitFor { shows("500", substring = true) }
        assertEquals(1, runBlocking { db.transactionDao.getTransactionsByWalletId("w1") }.size)
    }

    @Test fun partialSettlementFromWalletLeavesTheRestAndIsDeleted() {
        openNewReceivable()
        rule.onNode(settle).performClick()
        amount("1,000", "400")
        fromCash()
        save()
        start.waitFor { shows("600", substring = true) && runBlocking { db.transactionDao.getTransactionsByWalletId("w1") }.size == 1 }
        // Its pencil opens it in the sheet; updated to 300 with a file attached, it leaves 700, its transaction follows and
        // the file (which the resolver gives no name) shows under it.
        editSettlement("400")
        amount("400", "300")
        shadowOf(rule.activity.application).grantPermissions(FilePickerUtils.getRequiredPermission())
        pickFile("receipt")
        save()
        start.waitFor { shows("700", substring = true) && runBlocking { db.transactionDao.getTransactionsByWalletId("w1") }.singleOrNull()?.amount == 300.0 }
        start.waitFor { shows("unknown") }
        // As pulled on another device, the file has no local path: an edit there that adds another keeps it.
        db.openHelper.writableDatabase.execSQL("UPDATE attachments SET local_path = ''")
        editSettlement("300")
        pickFile("second")
        save()
        start.waitFor { rule.onAllNodesWithText("unknown").fetchSemanticsNodes().sumOf { n -> n.config[SemanticsProperties.Text].count { it.text == "unknown" } } == 2 }
        // Its detail's delete asks first; deleted, it leaves the whole 1000 owed again.
        val deleteTitle = start.text(R.string.delete_settlement_title)
        val detailDelete = hasClickAction() and hasText(start.text(R.string.delete))
        start.waitFor {
            val target = if (shows(start.text(R.string.settlement_method_wallet))) detailDelete else hasClickAction() and hasText("300", substring = true)
            if (!shows(deleteTitle)) runCatching { rule.onNode(target).performSemanticsAction(SemanticsActions.OnClick) }
            shows(deleteTitle)
        }
        start.waitFor { rule.onAllNodes(detailDelete and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(detailDelete).performClick()
        start.waitFor { !shows("700", substring = true) && !shows(deleteTitle) && shows(start.text(R.string.settlements_empty)) }
    }
}
