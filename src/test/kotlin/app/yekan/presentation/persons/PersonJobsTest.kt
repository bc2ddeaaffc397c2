/*
 * Runs PersonViewModel against a real PersonRepositoryImpl. The account repository delegates to
 * the fixture's, except observeAccounts, which the test drives from its own replaying flow. A
 * single test creates persons and checks that a duplicate name is refused. It then toggles a
 * favourite, searches by phone digits, re-emits the account to check the search survives, and
 * imports a contact from an in-test ContentProvider. The steps depend on each other in order;
 * later ones use the persons created earlier.
 */
package app.yekan.presentation.persons

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.app.Application
import android.os.Looper
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.PersonRepositoryImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Persons are created (a duplicate name refused), favourited, searched and imported from the phone's contacts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonJobsTest {
    @get:Rule val f = FinanceFixture()

    /** The phone's contacts: one phone row for Reza. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        // The cursor uses whatever projection the caller asks for, so the row's four values must
        // line up with the view model's column order. Only the phone URI gets a row; any other URI
        // yields an empty cursor.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(p).apply { if (uri == Phone.CONTENT_URI) addRow(arrayOf("7", "Reza", "+98 912-000", null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test fun createFavouriteSearchImport() {
        // The active account as Room hands it: again after each write to the accounts table
        val account = MutableSharedFlow<AccountEntity?>(replay = 1).apply { tryEmit(f.account) }
        // Interface delegation forwards every other method to the fixture's repository.
        val accounts = object : IAccountRepository by f.accounts { override fun observeAccounts() = account }
        val vm = PersonViewModel(PersonRepositoryImpl(f.db.personDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard), accounts, f.context)
        // Persons can only be created once the view model knows the active account.
        f.await { vm.uiState.value.activeAccount != null }
        vm.createPerson("Sara", "0912111", null, null, null, null)
        vm.createPerson("Ali", null, null, null, null, null)
        f.await { vm.uiState.value.persons.size == 2 }
        // Differs from Sara only in case and surrounding spaces, yet is expected to be refused.
        // The error is checked straight away, with no wait.
        vm.createPerson(" sara ", null, null, null, null, null)
        assertNotNull(vm.uiState.value.error)

        val sara = vm.uiState.value.persons.single { it.full_name == "Sara" }
        vm.toggleFavorite(sara.id)
        f.await { vm.uiState.value.persons.single { it.id == sara.id }.is_favorite }

        // Matches Sara's number, 0912111; Ali has no number, so only one result should remain.
        vm.updateSearchQuery("091")
        f.await { vm.uiState.value.filteredPersons.size == 1 }
        assertEquals("Sara", vm.uiState.value.filteredPersons.single().full_name)
        // A SharedFlow emits even a value equal to the last one, unlike a StateFlow, so the view
        // model does see a repeat account.
        account.tryEmit(f.account.copy()) // a sync rewrote the account unchanged: the search stays
        // Runs whatever the emission queued on the main looper before the query is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("091", vm.uiState.value.searchQuery)
        vm.toggleFavorite(sara.id) // the results follow a change made while searching
        f.await { !vm.uiState.value.filteredPersons.single().is_favorite }

        // Registers the provider under the contacts authority, so queries for the Phone URI reach
        // it.
        Robolectric.buildContentProvider(Contacts::class.java).create("com.android.contacts")
        shadowOf(f.context).grantPermissions(Manifest.permission.READ_CONTACTS)
        vm.loadDeviceContacts()
        f.await { vm.uiState.value.contacts.isNotEmpty() }
        vm.selectAllContacts()
        vm.importSelectedContacts()
        f.await { vm.uiState.value.persons.size == 3 }
        // The stored "+98 912-000" is expected to come back as 0912000, with the +98 prefix turned
        // into 0 and the space and dash removed.
        assertEquals("0912000", vm.uiState.value.persons.single { it.full_name == "Reza" }.mobile_number)
    }
}
