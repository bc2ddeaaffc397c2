/*
 * Builds SmsTransactionRepository over an in-memory Room database holding one wallet, registers a
 * sender number on that wallet, and feeds it two messages. The first comes from the registered
 * sender written in another form; the second comes from an unknown sender. Only the first may
 * produce a row. That row must be flagged temporary and carry the wallet's account, the expense
 * type, the parsed negative amount and SMS as its source, and it must stay out of the confirmed
 * transaction list.
 */
package app.yekan.data.repository

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.TransactionCreationSource
import app.yekan.data.models.TransactionType
import app.yekan.utils.AndroidSmsParserAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A bank SMS from a sender registered on a wallet becomes a temporary transaction of that wallet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsTransactionRepositoryTest {
    @Test fun registeredSenderSmsBecomesTemporaryTransaction() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Card", walletTypeId = 1, currencyId = 1, accountId = "a1"))
        val repository = SmsTransactionRepository(context, db.walletSmsServiceDao, db.walletDao, db.transactionDao, AndroidSmsParserAdapter(context))
        // getOrThrow makes a failed registration fail the test here rather than at a later
        // assertion.
        repository.assignSmsServiceToWallet("w1", "+989120000000").getOrThrow()

        // The sender is written with a leading 0 while the registered number has a country prefix,
        // so matching must treat both forms as the same number. The parser should read 350,000 as
        // the purchase amount.
        repository.processSmsMessage("09120000000", "Sample Bank: Purchase of 350,000 Rials from card 6037. Balance: 2,000,000")
        // Unknown senders are ignored.
        repository.processSmsMessage("5555", "Sample Bank: Purchase of 9,000 Rials")

        // single() fails if the unknown sender's message also produced a row.
        val pending = db.transactionDao.getTemporaryTransactions().first().single()
        assertTrue(pending.isTemporary)
        assertEquals("w1", pending.wallet_id)
        // processSmsMessage is never given an account; a1 must come from wallet w1.
        assertEquals("a1", pending.accountId)
        assertEquals(TransactionType.EXPENSE, pending.type)
        // A purchase of 350,000 becomes -350000.0: the thousands separators are removed and the
        // sign is made negative for an expense.
        assertEquals(-350_000.0, pending.amount, 0.0)
        assertEquals(TransactionCreationSource.SMS, pending.creationSource)
        // Temporary rows stay out of the confirmed list until the user accepts them.
        assertTrue(db.transactionDao.getAllTransactions().first().isEmpty())
    }
}
