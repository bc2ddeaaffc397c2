/*
 * Builds its own in-memory Room database, SMS repository and view model in each test. Main-thread
 * queries are allowed, so DAO calls can run inside runBlocking on the test thread. Wallet w1 is
 * inserted first because senders are linked to it. Each test waits on both the view model's
 * callback flag and its UI state before acting. It then feeds a message straight to the repository
 * and reads the temporary transactions from the database.
 */
package app.yekan.presentation.components

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.await
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.repository.SmsTransactionRepository
import app.yekan.utils.AndroidSmsParserAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A sender linked to a wallet is listed, and its bank SMS becomes a temporary transaction of that wallet; once unlinked its SMS no more. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsServicesViewModelTest {
    @Test fun linkedSenderIsListedAndItsSmsBecomesTemporary() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val repository = SmsTransactionRepository(context, db.walletSmsServiceDao, db.walletDao, db.transactionDao, AndroidSmsParserAdapter(context))
        runBlocking { db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Card", walletTypeId = 1, currencyId = 1, accountId = "a1")) }
        val vm = SmsServicesViewModel(repository)

        var linked = false
        // The sender is linked in international form, while the SMS later arrives from the local
        // form of the same number. The test expects the repository to match the two.
        vm.assignService("w1", "+989120000000") { linked = true }
        // The callback and the state update can arrive in either order, so await polls until both
        // hold.
        await { linked && vm.uiState.value.smsServices.isNotEmpty() }
        assertEquals(listOf("+989120000000"), vm.uiState.value.smsServices.map { it.senderId })

        runBlocking { repository.processSmsMessage("09120000000", "Sample Bank: Purchase of 350,000 Rials") }
        // first() takes the DAO flow's current list, and single() fails unless exactly one
        // temporary transaction was made.
        val pending = runBlocking { db.transactionDao.getTemporaryTransactions().first() }
        assertEquals("w1", pending.single().wallet_id)
    }

    @Test fun unlinkedSenderIsDroppedAndItsSmsIgnored() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val repository = SmsTransactionRepository(context, db.walletSmsServiceDao, db.walletDao, db.transactionDao, AndroidSmsParserAdapter(context))
        runBlocking { db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Card", walletTypeId = 1, currencyId = 1, accountId = "a1")) }
        val vm = SmsServicesViewModel(repository)
        var linked = false
        vm.assignService("w1", "+989120000000") { linked = true }
        await { linked && vm.uiState.value.smsServices.isNotEmpty() }

        var removed = false
        // The sender id is read back from state, so the removal uses the number as it was stored.
        vm.removeService(vm.uiState.value.smsServices.single().senderId, "w1") { removed = true }
        await { removed && vm.uiState.value.smsServices.isEmpty() }
        runBlocking { repository.processSmsMessage("09120000000", "Sample Bank: Purchase of 350,000 Rials") }
        // An empty list shows that the message made no temporary transaction once the link was
        // removed.
        assertEquals(emptyList<Any>(), runBlocking { db.transactionDao.getTemporaryTransactions().first() })
    }
}
