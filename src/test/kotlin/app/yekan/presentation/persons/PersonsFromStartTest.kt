/*
 * Runs the app from its start through StartFixture. Each test signs in, opens the settings tab and
 * then the persons list, and acts only through text and content descriptions read from string
 * resources. Waits go through start.waitFor with predicates. Because an account sync can rebuild
 * the persons state at any moment, several waits repeat an action until its effect shows. Wallets
 * and transactions are written straight into start.db where their entry screens are not under
 * test. A ContentProvider registered under the contacts authority supplies the phone's contacts.
 */
package app.yekan.presentation.persons

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.TransactionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the app's start: the settings tab opens the persons list; add, edit, delete, favourite, search, import from contacts, a person's detail. */
@RunWith(RobolectricTestRunner::class)
class PersonsFromStartTest {
    @get:Rule val start = StartFixture()

    /**
     * True when at least one node in the merged tree shows the text.
     */
    private fun shows(text: String) = start.rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Must run before any other step: sign in, switch to the settings tab, then open the persons
     * entry.
     */
    private fun openPersons() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        // onFirst is used because more than one node may carry the persons label; scrolling brings
        // that first one into view before the click.
        start.rule.onAllNodesWithText(start.text(R.string.persons)).onFirst().performScrollTo().performClick()
    }

    /**
     * Opens the form from the add icon, types the name, and waits until the name is listed and the
     * form has closed.
     */
    private fun addPerson(name: String) {
        val add = start.text(R.string.add)
        start.waitFor { start.rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithContentDescription(add).performClick()
        start.waitFor { shows(start.text(R.string.contact_name)) }
        start.rule.onNodeWithText(start.text(R.string.contact_name)).performTextInput(name)
        // The form's button carries the same word as the icon, but as visible text, so this
        // matches the button rather than the icon.
        start.rule.onNodeWithText(add).performScrollTo().performClick()
        // Both conditions are needed, since the typed name already shows inside the open form.
        start.waitFor { shows(name) && !shows(start.text(R.string.contact_name)) }
    }

    @Test fun personAddedEditedAndDeleted() {
        openPersons()
        addPerson("Sara")
        // With one person listed, there is one edit icon to click.
        start.rule.onNodeWithContentDescription(start.text(R.string.edit)).performClick()
        // Finds the editable field that holds the current name.
        start.waitFor { start.rule.onAllNodes(hasSetTextAction() and hasText("Sara")).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(hasSetTextAction() and hasText("Sara")).performTextReplacement("Sarah")
        // The save button appears only once the form has a change.
        start.waitFor { shows(start.text(R.string.save_changes)) } // once the form has a change
        start.rule.onNodeWithText(start.text(R.string.save_changes)).performScrollTo().performClick()
        start.waitFor { shows("Sarah") }
        start.rule.onNodeWithContentDescription(start.text(R.string.delete)).performClick()
        // The last node reading "delete" is taken to be the confirmation dialog's button, not the
        // row's icon.
        start.rule.onAllNodesWithText(start.text(R.string.delete)).onLast().performClick()
        start.waitFor { !shows("Sarah") }
    }

    @Test fun favouriteSearchAndDetail() {
        openPersons()
        addPerson("Sara")
        addPerson("Omid")
        // Compares rows by the top edge of their bounds in the root, so a smaller value means
        // higher in the list.
        val top = { name: String -> start.rule.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.top }
        // The row's first button is its favourite star; favourites list first.
        start.rule.onAllNodes(hasClickAction() and hasParent(hasText("Sara"))).onFirst().performClick()
        // Once starred, Sara should move above Omid.
        start.waitFor { top("Sara") < top("Omid") }
        // The search field is found by its hint text.
        start.rule.onNode(hasSetTextAction() and hasText(start.text(R.string.search_person_hint))).performTextInput("Om")
        start.waitFor { shows("Omid") && !shows("Sara") }
        // The name, not the row's middle (its star); the list reloads when a sync changes the account (its synced mark), so until a tap lands.
        start.waitFor { runCatching { start.rule.onNodeWithText("Omid", useUnmergedTree = true).performClick() }.isSuccess }
        start.waitFor { shows("Omid") && !shows(start.text(R.string.search_person_hint)) } // their detail, in place of the list
    }

    @Test fun transactionDeletedFromTheirDetail() {
        openPersons()
        addPerson("Sara")
        // Reads Sara's id, account and owner so the seeded wallet and transaction belong to her
        // account.
        val sara = runBlocking { start.db.personDao.getAllPersons().first().single() }
        runBlocking {
            start.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = sara.accountId, owner_id = sara.owner_id))
            // The transaction has no category, so its row shows under the unknown-category label.
            start.db.transactionDao.insertTransaction(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.EXPENSE, amount = -30.0, accountId = sara.accountId, person_ids = listOf(sara.id)))
        }
        val row = start.text(R.string.txt_unknow_category)
        // Taps Sara on each pass until her detail shows the row. `.let { false }` discards the
        // tap's outcome, so only the row's presence ends the wait. The `||` stops the tapping once
        // the row is there.
        start.waitFor { shows(row) || runCatching { start.rule.onNodeWithText("Sara", useUnmergedTree = true).performClick() }.let { false } }
        start.rule.onNodeWithText(row).performClick()
        start.rule.onNodeWithText(start.text(R.string.delete)).performClick()
        // The last node reading "delete" is taken as the confirmation button.
        start.rule.onAllNodesWithText(start.text(R.string.delete)).onLast().performClick()
        // Both conditions must hold: the row is gone and the empty-transactions message shows.
        start.waitFor { !shows(row) && shows(start.text(R.string.person_no_transactions)) }
        // Checks the database too, not only the screen.
        assertNull(runBlocking { start.db.transactionDao.getTransactionById("t1") })
    }

    @Test fun personImportedFromThePhonesContacts() {
        // Granted before composing, so the import can read contacts on its first try.
        shadowOf(start.rule.activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers PhoneContacts under ContactsContract.AUTHORITY for the app's resolver.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        openPersons()
        val importIcon = start.text(R.string.action_import)
        start.waitFor { start.rule.onAllNodesWithContentDescription(importIcon).fetchSemanticsNodes().isNotEmpty() }
        val confirm = start.text(R.string.confirm)
        // A sync that changes the account (its synced mark) rebuilds the persons state, loaded contacts and selection too: import until it lands.
        var confirmed = false
        // Each pass takes one step. Once the sheet has been confirmed and has closed, it finishes
        // when Reza is listed. If the sheet is closed, or open without Reza loaded, it taps the
        // import icon. Otherwise it ticks the contact and confirms. confirmed turns true only if
        // both clicks succeed.
        start.waitFor {
            val sheetOpen = shows(confirm)
            when {
                !sheetOpen && confirmed -> return@waitFor shows("Reza")
                !sheetOpen || !shows("Reza") -> start.rule.onNodeWithContentDescription(importIcon).performSemanticsAction(SemanticsActions.OnClick)
                else -> confirmed = runCatching { start.rule.onNode(isToggleable()).performClick(); start.rule.onNodeWithText(confirm).performClick() }.isSuccess
            }
            // The action branches all return false, so waitFor runs another pass.
            false
        }
    }
}

/** The phone's contacts: one, Reza, with a mobile number and no email. */
class PhoneContacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * The row's four values follow the caller's projection order. Only the phone URI returns Reza;
     * any other URI gets an empty cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) addRow(arrayOf("1", "Reza", "09121112233", null))
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
