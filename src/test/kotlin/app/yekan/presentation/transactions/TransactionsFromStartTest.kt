package app.yekan.presentation.transactions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.core.content.FileProvider
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.YekanApplication
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.AttachmentEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.utils.formatCalendarNumber
import app.yekan.persiancalendar.utils.formatDateForLanguageChip
import app.yekan.presentation.filepicker.FilePickerUtils
import app.yekan.utils.currentLanguage
import app.yekan.utils.formatDecimal
import java.util.GregorianCalendar
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Transactions added, edited and deleted from the app's start, through the main screen's add button. */
@RunWith(RobolectricTestRunner::class)
class TransactionsFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** An expense in an inline wallet and category, saved (after [beforeSave]), shows in the transactions tab. */
    private fun addExpense(beforeSave: () -> Unit = {}) {
        start.enterExpense("45")
        beforeSave()
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(R.string.nav_transactions)) }
        rule.onNodeWithText(start.text(R.string.nav_transactions)).performClick()
        start.waitFor { shows("Groceries") }
    }

    @Test fun addedExpenseShowsInTheTransactionsTab() = addExpense()

    /** The typed form (tab, amount, wallet, category) outlives a rotation. */
    @Test fun typedFormOutlivesARotation() = addExpense {
        rule.activityRule.scenario.recreate()
        start.waitFor { rule.onAllNodes(hasTestTag("amount") and hasText("45")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A look at the debts tab and a tap on the open tab keep the picked category (the type did not change). */
    @Test fun tabTapsOfTheSameTypeKeepTheCategory() = addExpense {
        val tab = { id: Int -> rule.onNode(hasText(start.text(id)) and hasParent(isSelectable())).performClick() }
        tab(R.string.tools_debts_receivables)
        start.waitFor { !shows("Groceries") }
        tab(R.string.expense)
        tab(R.string.expense)
    }

    /**
     * The amount card's calculator fills the amount, which the line under it reads in the wallet's currency. A sign
     * before a group negates the group; a division by zero leaves no amount to save.
     */
    @Test fun amountComesFromTheCalculator() {
        start.openAddScreen()
        start.waitForCurrencies()
        start.createInline(start.text(R.string.wallet), "Cash")
        start.enterAmount("4+36")
        start.waitFor { rule.onAllNodes(hasTestTag("amount") and hasText("40")).fetchSemanticsNodes().isNotEmpty() && shows("40 · $") }
        start.enterAmount("-(2-12)")
        start.waitFor { rule.onAllNodes(hasTestTag("amount") and hasText("10")).fetchSemanticsNodes().isNotEmpty() }
        start.enterAmount("5/0")
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        start.card("Enter an amount").assertExists()
    }

    /** After a switch: the form offers the active account's wallets; another account's newer one is not preselected. */
    @Test fun formOffersOnlyTheActiveAccountsWallets() {
        start.openAddScreen()
        val prefs = (rule.activity.application as YekanApplication).userPreferences
        runBlocking {
            val account = prefs.getActiveAccountId().first()!!
            db.accountDao.insertAccount(AccountEntity(id = "a2", name = "Other", owner_id = prefs.getActiveUserId().first()!!))
            db.walletDao.insertWallet(WalletEntity("mine", "Cash", 1, 1, accountId = account, createdAt = 1_000L))
            db.walletDao.insertWallet(WalletEntity("theirs", "Elsewhere", 1, 1, accountId = "a2"))
        }
        // The wallet card, below the fold.
        start.waitFor { start.card(start.text(R.string.wallet)); rule.onAllNodesWithText("Cash", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(false, rule.onAllNodesWithText("Elsewhere", substring = true).fetchSemanticsNodes().isNotEmpty())
    }

    /** The day picked in the form's date sheet (a year back) is the saved expense's date. */
    @Test fun pickedDateIsTheExpensesDate() {
        start.enterExpense("45")
        rule.onNodeWithTag("date").performSemanticsAction(SemanticsActions.OnClick)
        val year = Jdn(GregorianCalendar()).on(if (currentLanguage() == "fa") Calendar.SHAMSI else Calendar.GREGORIAN).year
        start.waitFor { shows(formatCalendarNumber(year - 1)) }
        // Back closes the picker and keeps the form.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { !shows(formatCalendarNumber(year - 1)) }
        rule.onNodeWithTag("amount").assertTextContains("45")
        rule.onNodeWithTag("date").performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(formatCalendarNumber(year - 1)) }
        rule.onNodeWithText(formatCalendarNumber(year - 1)).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText(start.text(R.string.confirm)).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        val yearAgo = System.currentTimeMillis() - 300 * 86_400_000L
        start.waitFor { runBlocking { db.transactionDao.getAllTransactions().first() }.any { it.transaction_date_timestamp!! < yearAgo } }
    }

    /** The detail sheet's edit opens the form, whose saved amount and note show in the list. */
    @Test fun editedTransactionShowsItsNewAmountAndNote() {
        addExpense()
        rule.onNodeWithText("Groceries").performClick()
        start.waitFor { shows(start.text(R.string.edit)) }
        rule.onNodeWithText(start.text(R.string.edit)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isNotEmpty() }
        start.enterAmount("60")
        start.card(start.text(R.string.note)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Lunch")
        rule.onAllNodes(hasText(start.text(R.string.save)) and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        // The row with its new amount: the detail sheet shows the row it was opened from.
        start.waitFor { rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithText("- ${formatDecimal(60.0)}", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Groceries").performClick()
        start.waitFor { shows("Lunch") && rule.onAllNodesWithText("- ${formatDecimal(60.0)}", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The detail sheet's delete, confirmed, takes the transaction off the list. */
    @Test fun deletedTransactionLeavesTheList() {
        addExpense()
        rule.onNodeWithText("Groceries").performClick()
        start.waitFor { shows(start.text(R.string.delete)) }
        rule.onNodeWithText(start.text(R.string.delete)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(R.string.confirm_delete_transaction)) }
        rule.onAllNodesWithText(start.text(R.string.delete)).onLast().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { !shows("Groceries") }
    }

    @Test fun emptyAmountIsRefused() {
        start.openAddScreen()
        start.createInline(start.text(R.string.wallet), "Cash")
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        start.card("Enter an amount").assertExists()
        rule.onNodeWithTag("amount").assertExists()
    }

    private val app get() = rule.activity.application as YekanApplication
    private val db get() = start.db

    /** On the add screen, runs the files sheet's action labelled [action] (it opens its picker). */
    private fun pickThrough(action: Int) {
        start.card(start.text(R.string.add_attachment)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(action)) }
        rule.onNodeWithText(start.text(action)).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** A file picked on the add screen is kept with the saved expense, copied into the app's files. */
    private fun expenseWithPickedFile(): AttachmentEntity {
        start.enterExpense("45")
        shadowOf(app).grantPermissions(FilePickerUtils.getRequiredPermission())
        val receipt = Uri.parse("content://receipts/receipt.pdf")
        shadowOf(rule.activity.contentResolver).registerInputStream(receipt, "receipt".byteInputStream())
        pickThrough(R.string.import_export_choose_file)
        shadowOf(rule.activity).receiveResult(shadowOf(rule.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(receipt))
        start.waitFor { shows("receipt.pdf") }
        // The main screen's first sync has pulled the attachments (the last step before its uploads): the file goes with the expense's own push.
        val account = runBlocking { app.userPreferences.getActiveAccountId().first()!! }
        start.waitFor { runBlocking { db.syncEventDao.getLatestSyncedEventTimestamp("Attachment", account) } != null }
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        var saved: AttachmentEntity? = null
        start.waitFor {
            saved = runBlocking { db.attachmentDao.getAttachmentsForAccount(account).first() }
                .firstOrNull { it.model == "transaction" && File(it.localPath).readText() == "receipt" }
            saved != null
        }
        return saved!!
    }

    @Test fun pickedFileIsSavedWithTheExpense() { expenseWithPickedFile() }

    /** The expense's file, once uploaded, is gone from the device, as on another device that pulled the expense. */
    private fun expenseWithFileOnlyOnTheServer(): AttachmentEntity {
        val attachment = expenseWithPickedFile()
        start.waitFor { runBlocking { db.attachmentDao.getAttachmentById(attachment.id) }!!.uploaded }
        File(attachment.localPath).delete()
        runBlocking { db.attachmentDao.updateAttachment(db.attachmentDao.getAttachmentById(attachment.id)!!.copy(downloaded = false)) }
        return attachment
    }

    /** FileProvider keeps each authority's folder in a static map: the next test's app would meet this one's. */
    @After fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** The activity recreated while the camera app has the screen keeps the picked file, and the photo taken then is added. */
    @Test fun recreationWhileTheCameraIsOpenKeepsTheFiles() {
        start.enterExpense("45")
        shadowOf(app).grantPermissions(FilePickerUtils.getRequiredPermission(), Manifest.permission.CAMERA)
        val receipt = Uri.parse("content://receipts/receipt.pdf")
        shadowOf(rule.activity.contentResolver).registerInputStream(receipt, "receipt".byteInputStream())
        pickThrough(R.string.import_export_choose_file)
        shadowOf(rule.activity).receiveResult(shadowOf(rule.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(receipt))
        start.waitFor { shows("receipt.pdf") }
        pickThrough(R.string.file_picker_camera)
        val camera = shadowOf(rule.activity).nextStartedActivityForResult
        val photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        rule.activityRule.scenario.recreate()
        start.waitFor { shows("receipt.pdf") }
        rule.runOnUiThread { rule.activity.activityResultRegistry.dispatchResult(camera.requestCode, Activity.RESULT_OK, Intent()) }
        start.waitFor(10) { shows(photo.lastPathSegment!!) }
        assertEquals(true, shows("receipt.pdf"))
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag("amount"))
        rule.onNodeWithTag("amount").assertTextContains("45")
    }

    /** Once uploaded, an attachment whose file is gone is downloaded again from the transaction's detail sheet. */
    @Test fun attachmentIsDownloadedFromTheDetailSheet() {
        val attachment = expenseWithFileOnlyOnTheServer()
        rule.onNodeWithText(start.text(R.string.nav_transactions)).performClick()
        start.waitFor { shows("Groceries") }
        rule.onNodeWithText("Groceries").performClick()
        start.waitFor { shows(attachment.name) }
        rule.onNodeWithText(attachment.name).performClick()
        start.waitFor { File(attachment.localPath).let { it.exists() && it.readText() == "receipt" } }
        // Downloaded, it opens in a viewer through the app's FileProvider (a tap before the row
        // knows the file is there downloads it again).
        // Other activities started earlier in the test are passed over: the viewer is the one that views.
        var viewer: Intent? = null
        start.waitFor {
            rule.onNodeWithText(attachment.name).performClick()
            viewer = generateSequence { shadowOf(rule.activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            viewer != null
        }
        assertEquals("content", viewer!!.data?.scheme)
    }

    /** The filter's transaction details fetch a file that is not on the device, as the month list's do. */
    @Test fun attachmentIsDownloadedFromTheFilterDetails() {
        val attachment = expenseWithFileOnlyOnTheServer()
        // The home's wallet card, below the calendar and the summary, lists the wallet's transactions in the filter.
        start.waitFor { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Cash")) }.isSuccess }
        rule.onAllNodesWithText("Cash").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows("Groceries") }
        rule.onAllNodesWithText("Groceries").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(attachment.name) }
        rule.onNodeWithText(attachment.name).performClick()
        start.waitFor { File(attachment.localPath).let { it.exists() && it.readText() == "receipt" } }
    }

    /** A wallet made in the form takes the language's top currency (US Dollar in English), as the wallet form offers. */
    @Test fun inlineWalletTakesTheLanguagesCurrency() {
        start.openAddScreen()
        start.waitForCurrencies()
        start.createInline(start.text(R.string.wallet), "Cash")
        start.waitFor { runBlocking { db.walletDao.getAllWallets().first() }.any { it.name == "Cash" } }
        assertEquals("USD", runBlocking { db.currencyDao.getCurrencyById(db.walletDao.getAllWallets().first().single { it.name == "Cash" }.currencyId) }?.isoCode)
    }

    /** A name already listed, in other case and digits (as the wallet form's own check reads them), is refused by the wallet sheet's form. */
    @Test fun inlineNameAlreadyListedIsRefused() {
        start.openAddScreen()
        start.createInline(start.text(R.string.wallet), "Cash 1")
        start.card(start.text(R.string.wallet)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(R.string.create_wallet)) }
        rule.onAllNodes(hasText(start.text(R.string.create_wallet)) and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("cash \u06f1 ")
        start.waitFor { shows(rule.activity.getString(R.string.account_already_exists, "cash \u06f1")) }
        assertEquals(listOf("Cash 1"), runBlocking { db.walletDao.getAllWallets().first() }.map { it.name })
    }

    @Test fun transferMovesTheBalanceBetweenTwoWallets() {
        start.openAddScreen()
        start.createInline(start.text(R.string.wallet), "Cash")
        start.createInline(start.text(R.string.wallet), "Bank")
        rule.onNodeWithText("Transfer").performClick()
        start.card(start.text(R.string.select_wallet)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { rule.onAllNodesWithText("Cash").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Cash").onLast().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(R.string.to)) }
        // The source row that opens the wallets shows the one it holds, the wallet made last.
        rule.onNode(hasText(start.text(R.string.from)) and hasText("Bank") and hasClickAction()).assertExists()
        start.enterAmount("30")
        rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(R.string.nav_settings)) }
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        rule.onAllNodesWithText(start.text(R.string.wallets)).onFirst().performScrollTo().performClick()
        start.waitFor { shows(formatDecimal(-30.0)) && shows(formatDecimal(30.0)) }
    }

    @Test fun dayHeaderOpensTheDaysSummary() {
        addExpense()
        check(!shows(start.text(R.string.income)))
        rule.onNodeWithText(formatDateForLanguageChip(System.currentTimeMillis())).performClick()
        start.waitFor { shows(start.text(R.string.income)) }
    }

    @Test fun longPressedTabMovesForwardAndKeepsItsPlace() {
        start.openAddScreen()
        // Twice: past the expense tab, and past the AI tab where the configs enable it.
        repeat(2) { rule.onNodeWithText(start.text(R.string.income)).performTouchInput { longClick() } }
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { rule.onAllNodesWithContentDescription(start.text(R.string.action_add)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(start.text(R.string.action_add)).performClick()
        start.waitFor { rule.onAllNodes(isSelected() and hasAnyDescendant(hasText(start.text(R.string.income)))).fetchSemanticsNodes().isNotEmpty() }
    }
}
