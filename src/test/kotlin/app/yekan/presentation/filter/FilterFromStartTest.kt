/*
 * Starts the whole app through StartFixture on a 360 × 1000 dp screen, signs in, seeds rows into
 * the fixture's database and then drives the transactions tab's filter with Compose test finders.
 * Most tests begin with filterBakeryOfLast30Days, which leaves the list filtered to the two recent
 * Bakery rows. From there they go on to the account and date pages, a sheet closed without
 * applying, editing, search, deletion and export. Rows are told apart by their amounts. Before
 * each click the code waits until its target node is in the semantics tree, because the screens
 * fill in asynchronously.
 */
package app.yekan.presentation.filter

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.YekanApplication
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the app's start: the transactions tab's filter, by category and the last 30 days, then its CSV export. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class FilterFromStartTest {
    /**
     * Every test reaches the activity rule, the database, the string lookup and the waiting helper
     * through this rule.
     */
    @get:Rule val start = StartFixture()

    /**
     * Shared setup: after it returns, the list shows 710 and 720 but not 730 or 740, and the
     * filter chip counts one.
     */
    private fun filterBakeryOfLast30Days() {
        start.signIn()
        val app = start.rule.activity.application as YekanApplication
        val db = start.db
        runBlocking {
            // The seeded categories and transactions belong to the signed-in user's active
            // account, so the tab lists them.
            val account = app.userPreferences.getActiveAccountId().first()
            db.categoryDao.insertCategory(CategoryEntity(id = "bakery", name = "Bakery", type = CategoryType.EXPENSE, accountId = account))
            db.categoryDao.insertCategory(CategoryEntity(id = "rent", name = "Rent", type = CategoryType.EXPENSE, accountId = account))
            val day = 86_400_000L
            // Amounts follow the index: bread1 710 (2 days ago), bread2 720 (5), bread3 730 (60,
            // outside 30 days) and rent4 740 (3, wrong category); each note doubles as the row's
            // id.
            listOf(Triple("bakery", 2, "bread1"), Triple("bakery", 5, "bread2"), Triple("bakery", 60, "bread3"), Triple("rent", 3, "rent4")).forEachIndexed { i, (category, daysAgo, note) ->
                db.transactionDao.insertTransaction(TransactionEntity(
                    id = note, wallet_id = "w1", category_id = category, type = TransactionType.EXPENSE, amount = 710.0 + 10 * i,
                    note = note, transaction_date_timestamp = System.currentTimeMillis() - daysAgo * day, accountId = account,
                ))
            }
        }
        start.rule.onNodeWithText(start.text(R.string.nav_transactions)).performClick()
        start.waitFor { start.rule.onAllNodesWithContentDescription(start.text(R.string.llt_screen_filter)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithContentDescription(start.text(R.string.llt_screen_filter)).performClick()
        // The count chip opens the filter sheet; its category row opens the categories' page.
        start.waitFor { start.rule.onAllNodesWithText("0").fetchSemanticsNodes().isNotEmpty() }
        // onFirst takes the first node reading 0, since that text can appear more than once.
        start.rule.onAllNodesWithText("0").onFirst().performClick()
        open(R.string.all_categories)
        start.waitFor { start.rule.onAllNodesWithText("Bakery").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText("Bakery").performClick()
        // Back on the filters, the row names the category; the dates' row opens their page.
        back()
        start.waitFor { start.rule.onAllNodesWithText("Bakery").fetchSemanticsNodes().isNotEmpty() }
        open(R.string.all_dates)
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.last_30_days)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(start.text(R.string.last_30_days)).performClick()
        // The filter text appears more than once; the last node is the sheet's button that applies
        // the choices.
        start.rule.onAllNodesWithText(start.text(R.string.filter)).onLast().performClick()
        // 720 showing is taken as the sign that the filtered list has been redrawn.
        start.waitFor { start.rule.onAllNodesWithText("720", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Each amount is checked against whether it should show; the amount is the assertion's
        // message, so a failure names the row.
        for ((amount, shown) in listOf("710" to true, "720" to true, "730" to false, "740" to false)) {
            assertEquals(amount, shown, start.rule.onAllNodesWithText(amount, substring = true).fetchSemanticsNodes().isNotEmpty())
        }
    }

    /**
     * The back dispatcher is called on the UI thread, so it runs the same path as a real back
     * press.
     */
    private fun back() = start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** Opens the filters' row that shows [value]. */
    private fun open(value: Int) {
        // Waits until the row's text exists before clicking, because onNodeWithText fails on a
        // missing node.
        start.waitFor { start.rule.onAllNodesWithText(start.text(value)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(start.text(value)).performClick()
    }

    @Test fun filterByCategoryAndLast30Days() = filterBakeryOfLast30Days()

    /** The account row's page: the account picked there shows on its row, and once applied among the filters' chips. */
    @Test fun accountPickedInTheSheetShowsOnTheFilters() {
        filterBakeryOfLast30Days()
        // getAllAccounts emits lists; the first emission's first account gives the name expected
        // on the page and later among the chips.
        val name = runBlocking { start.db.accountDao.getAllAccounts().first().first().name }
        // After the shared setup the chip reads 1, and clicking it reopens the sheet.
        start.rule.onAllNodesWithText("1").onFirst().performClick()
        open(R.string.select_account)
        start.waitFor { start.rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(name).performClick()
        // The account page has closed once its title text is gone.
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.select_account)).fetchSemanticsNodes().isEmpty() }
        start.rule.onAllNodesWithText(start.text(R.string.filter)).onLast().performClick()
        // Once applied, a single filter text is left, which means the sheet has closed.
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.filter)).fetchSemanticsNodes().size == 1 }
        assertTrue(start.rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty())
    }

    /** A from date picked on the sheet's own page (a year on from the preset's) leaves none of the rows. */
    @Test fun fromDatePickedInTheSheetFiltersTheList() {
        filterBakeryOfLast30Days()
        start.rule.onAllNodesWithText("1").onFirst().performClick()
        open(R.string.date_range_label)
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.from), substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The from field is found by substring, because its text holds the date beside the label.
        start.rule.onNodeWithText(start.text(R.string.from), substring = true).performClick()
        // The page's Cancel returns to the filters; the from date is then picked.
        start.rule.onNodeWithText(start.text(R.string.cancel)).performClick()
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.from), substring = true).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(start.text(R.string.from), substring = true).performClick()
        // The preset's from day lies 30 days back; that day's year plus one is the year clicked in
        // the picker, which moves the from date past every seeded row.
        val nextYear = "${GregorianCalendar().apply { add(Calendar.DAY_OF_MONTH, -30) }.get(Calendar.YEAR) + 1}"
        start.waitFor { start.rule.onAllNodesWithText(nextYear).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(nextYear).performClick()
        start.rule.onNodeWithText(start.text(R.string.confirm)).performClick()
        start.rule.onAllNodesWithText(start.text(R.string.filter)).onLast().performClick()
        // Both in-range amounts must be gone: waiting covers 720, and the assertion that follows
        // covers 710.
        start.waitFor { start.rule.onAllNodesWithText("720", substring = true).fetchSemanticsNodes().isEmpty() }
        assertTrue(start.rule.onAllNodesWithText("710", substring = true).fetchSemanticsNodes().isEmpty())
    }

    /** The filter sheet closed with back, not applied, leaves the filters as they were. */
    @Test fun sheetClosedWithoutApplyingKeepsTheFilters() {
        filterBakeryOfLast30Days()
        // The count chip (one category) opens the sheet; Rent is ticked on the categories' page, then back closes it.
        start.rule.onAllNodesWithText("1").onFirst().performClick()
        open(R.string.category_label)
        start.waitFor { start.rule.onAllNodesWithText("Rent").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText("Rent").performClick()
        back()
        // A rotation keeps the sheet, and what closing it drops.
        val two = start.rule.activity.getString(R.string.categories_selected_count, 2)
        start.waitFor { start.rule.onAllNodesWithText(two).fetchSemanticsNodes().isNotEmpty() }
        // Recreating the activity runs a configuration change; the wait after it requires the
        // sheet and its pending pick to survive.
        start.rule.activityRule.scenario.recreate()
        start.waitFor { start.rule.onAllNodesWithText(two).fetchSemanticsNodes().isNotEmpty() }
        // This second back closes the sheet itself without applying.
        back()
        // No Rent chip joins the row, and the count stays one.
        start.waitFor { start.rule.onAllNodesWithText("Rent").fetchSemanticsNodes().isEmpty() }
        assertTrue(start.rule.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty())
    }

    /** Its saved edit shows in the filtered list; back then leads to the transactions tab, and on out. */
    @Test fun filteredTransactionOpensItsEditor() {
        filterBakeryOfLast30Days()
        // Clicking the 720 row (bread2) opens its details, which offer the edit action.
        start.rule.onNodeWithText("720", substring = true).performClick()
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.edit)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(start.text(R.string.edit)).performClick()
        start.waitFor { start.rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isNotEmpty() }
        start.enterAmount("725")
        // performSemanticsAction calls the node's click action directly instead of sending a
        // touch.
        start.rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        // The editor has closed once the amount field is gone, and 725 in the list shows that the
        // saved edit still passes the filter.
        start.waitFor { start.rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isEmpty() && start.rule.onAllNodesWithText("725", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val filterIcon = start.text(R.string.llt_screen_filter)
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { start.rule.onAllNodesWithContentDescription(filterIcon).fetchSemanticsNodes().isNotEmpty() }
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The second back leaves the tab: neither the filter icon nor any filter text remains.
        start.waitFor { start.rule.onAllNodesWithContentDescription(filterIcon).fetchSemanticsNodes().isEmpty() && start.rule.onAllNodesWithText(start.text(R.string.filter)).fetchSemanticsNodes().isEmpty() }
    }

    /** Unified search: a typed note finds its transaction (the field and the result both show it), a name its person. */
    @Test fun unifiedSearchFindsATransactionByItsNote() {
        filterBakeryOfLast30Days()
        runBlocking {
            val account = (start.rule.activity.application as YekanApplication).userPreferences.getActiveAccountId().first()!!
            // Person ids equal their names; Nulla matches "nul" and Sara does not.
            listOf("Nulla", "Sara").forEach { start.db.personDao.insertPerson(PersonEntity(id = it, full_name = it, accountId = account)) }
        }
        start.rule.onNodeWithContentDescription(start.text(R.string.search)).performClick()
        // The search field is the only node that accepts text input.
        start.rule.onNode(hasSetTextAction()).performTextInput("bread1")
        // Two nodes read bread1: the typed field and the transaction found.
        start.waitFor { start.rule.onAllNodesWithText("bread1").fetchSemanticsNodes().size == 2 }
        // Closed and opened again, the search starts afresh.
        repeat(2) { start.rule.onNodeWithContentDescription(start.text(R.string.search)).performClick() }
        start.waitFor { start.rule.onAllNodesWithText("bread1").fetchSemanticsNodes().isEmpty() }
        // A person is found by name, mobile or email: not by the missing ones.
        start.rule.onNode(hasSetTextAction()).performTextInput("nul")
        start.waitFor { start.rule.onAllNodesWithText("Nulla").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(start.rule.onAllNodesWithText("Sara").fetchSemanticsNodes().isEmpty())
        // A note hit outside the Bakery filter lists its transaction (740).
        start.rule.onNode(hasSetTextAction()).performTextReplacement("rent4")
        // This matcher picks the clickable result rather than the search field, which also reads
        // rent4.
        val hit = hasText("rent4") and hasClickAction() and !hasSetTextAction()
        start.waitFor { start.rule.onAllNodes(hit).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(hit).performClick()
        // 740 is rent4's amount, so the clicked hit led to that transaction even though the Bakery
        // filter excludes it.
        start.waitFor { start.rule.onAllNodesWithText("740", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The home's wallet card opens the filter on that wallet's transactions. */
    @Test fun homeWalletCardFiltersByItsWallet() {
        // This test starts from the home screen without the shared filter setup.
        start.signIn()
        val db = start.db
        runBlocking {
            val account = (start.rule.activity.application as YekanApplication).userPreferences.getActiveAccountId().first()
            db.walletDao.insertWallet(WalletEntity(id = "purse", name = "Purse", walletTypeId = 1, currencyId = 1, accountId = account))
            // Each wallet gets one transaction dated now, with an id built from the wallet's id:
            // purse 710 and w1 720.
            for ((wallet, amount) in listOf("purse" to 710.0, "w1" to 720.0)) db.transactionDao.insertTransaction(TransactionEntity(
                id = "t$wallet", wallet_id = wallet, type = TransactionType.EXPENSE, amount = amount,
                transaction_date_timestamp = System.currentTimeMillis(), accountId = account,
            ))
        }
        start.waitFor { start.rule.onAllNodesWithText("Purse").fetchSemanticsNodes().isNotEmpty() }
        // onFirst picks the first node reading Purse on the home screen, which opens the filter
        // for that wallet.
        start.rule.onAllNodesWithText("Purse").onFirst().performClick()
        start.waitFor { start.rule.onAllNodesWithText("710", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Only the Purse row may show; 720 belongs to wallet w1.
        assertTrue(start.rule.onAllNodesWithText("720", substring = true).fetchSemanticsNodes().isEmpty())
        // The row names its wallet (the seeded filter ran before the wallets had loaded)
        assertTrue(start.rule.onAllNodesWithText(start.text(R.string.txt_missing_wallet)).fetchSemanticsNodes().isEmpty())
    }

    @Test fun filteredTransactionIsDeletedFromItsDetails() {
        filterBakeryOfLast30Days()
        start.rule.onNodeWithText("720", substring = true).performClick()
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.delete)).fetchSemanticsNodes().isNotEmpty() }
        // A rotation closes the details (their buttons were the old screen's, and deleted nothing); opened again, they delete.
        start.rule.activityRule.scenario.recreate()
        // waitForIdle lets the recreated activity settle before the check that the details have
        // closed.
        start.rule.waitForIdle()
        assertTrue(start.rule.onAllNodesWithText(start.text(R.string.delete)).fetchSemanticsNodes().isEmpty())
        start.rule.onNodeWithText("720", substring = true).performClick()
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.delete)).fetchSemanticsNodes().isNotEmpty() }
        // Delete opens a confirmation, and Remove confirms it.
        start.rule.onNodeWithText(start.text(R.string.delete)).performClick()
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.remove)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(start.text(R.string.remove)).performClick()
        start.waitFor { start.rule.onAllNodesWithText("720", substring = true).fetchSemanticsNodes().isEmpty() }
        // Only the deleted row goes; the other Bakery row (710) stays.
        assertTrue(start.rule.onAllNodesWithText("710", substring = true).fetchSemanticsNodes().isNotEmpty())
    }

    @Test fun filteredTransactionsExportToCsvAndJsonAndShare() {
        filterBakeryOfLast30Days()
        // The top bar's export button stands after the screen's title.
        start.rule.onAllNodesWithText(start.text(R.string.filter))[0].onSiblings().onLast().performClick()
        // The export button opens a sheet with the CSV and JSON choices.
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.export_csv)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(start.text(R.string.export_csv)).performClick()
        val app = start.rule.activity.application
        // The started intent carries the real send intent in EXTRA_INTENT, as a chooser intent
        // does.
        val shared = start.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // single throws unless exactly one CSV is in the cache directory.
        val csv = app.cacheDir.listFiles()!!.single { it.extension == "csv" }.readText()
        // The file's text is the assertion message, so a failure shows the exported rows.
        assertTrue(csv, "bread1" in csv && "bread2" in csv && "bread3" !in csv && "rent4" !in csv)
        // The sheet's JSON choice shares the same transactions as JSON.
        start.rule.onNodeWithText(start.text(R.string.export_json)).performClick()
        assertEquals("application/json", start.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        val json = app.cacheDir.listFiles()!!.single { it.extension == "json" }.readText()
        // The JSON holds the same two rows as the CSV, with the out-of-range and other-category
        // notes absent.
        assertTrue(json, "bread1" in json && "bread2" in json && "bread3" !in json && "rent4" !in json)
    }
}
