/*
 * Tests a debt settlement against the fixture's database under Robolectric: recording one posts a
 * wallet transaction and lowers what is owed, and deleting or editing either side keeps the other
 * consistent. Each test first calls settle, which seeds a person and a wallet, wires
 * ObligationRepository over the fixture's DAOs, creates a payable of 1000 and records one wallet
 * settlement. The transaction repository and the obligation repository refer to each other through
 * a lambda, so repository must be assigned before any transaction call reaches it. Results are
 * read straight from the DAOs or from the workspace flow.
 */
package app.yekan.data.repository.obligations

import android.app.Application
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.repository.syncable.FinancialReminderSyncRepository
import app.yekan.data.repository.syncable.ObligationSettlementSyncRepository
import app.yekan.data.repository.syncable.ObligationSyncRepository
import app.yekan.data.repository.syncable.PersonRepositoryImpl
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.data.repository.syncable.WalletRepositoryImpl
import app.yekan.notifications.FinancialReminderScheduler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A debt is created, a partial wallet settlement posts its transaction and leaves the rest owed; once its transaction is gone, the settlement is still deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObligationSettlementTest {
    /**
     * The fixture rule supplies the database, preferences, API, network, guard, accounts and
     * context that every repository here is built from.
     */
    @get:Rule val f = FinanceFixture()
    /**
     * Assigned only inside settle; reading it earlier throws, because it is lateinit.
     */
    private lateinit var repository: ObligationRepository
    /**
     * Built with the test instance, before repository exists, so its last argument is a lambda
     * that reads repository only when called.
     */
    private val transactions = TransactionRepositoryImpl(f.db.transactionDao, f.db.walletDao, f.prefs, f.db.syncEventDao, f.api, f.network, f.guard, { repository })

    /**
     * Seeds person p1 and wallet w1 in account a1, creates a 1000 payable, records one wallet
     * settlement of amount from w1 at timestamp 1, and returns the debt as the workspace shows it
     * once that settlement is in.
     */
    private suspend fun settle(amount: Double): ObligationRecord {
        f.db.personDao.insertPerson(PersonEntity(id = "p1", full_name = "Sara", accountId = "a1"))
        f.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
        // One scheduler instance is shared by the obligation repository and the reminder sync
        // repository.
        val scheduler = FinancialReminderScheduler(f.context)
        repository = ObligationRepository(
            f.db.obligationDao, f.accounts,
            PersonRepositoryImpl(f.db.personDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            WalletRepositoryImpl(f.db.walletDao, f.db.transactionDao, f.db.walletSmsServiceDao, f.accounts, transactions, f.db.syncEventDao, f.api, f.network, f.guard, f.context),
            f.db.currencyDao, transactions,
            ObligationSyncRepository(f.db.obligationDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            ObligationSettlementSyncRepository(f.db.obligationDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            f.guard, f.db.financialReminderDao, scheduler,
            FinancialReminderSyncRepository(f.db.financialReminderDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard, scheduler),
            f.context,
        )
        // getOrThrow ends the test here on failure instead of leaving the wait below to hang.
        repository.createObligation("a1", "p1", ObligationDirection.PAYABLE, 1000.0, 1L, 0L, null, false, "loan").getOrThrow()
        // first suspends until an emission holds an obligation; single then requires exactly one.
        val record = repository.observeWorkspace().first { it.obligations.isNotEmpty() }.obligations.single()
        repository.recordSettlement(record, amount, SettlementMethod.WALLET, "w1", 1L, "first part").getOrThrow()
        // Waits for an emission that already holds the settlement, so the returned record carries
        // it and the lowered remaining amount.
        return repository.observeWorkspace().first { it.obligations.single().settlements.isNotEmpty() }.obligations.single()
    }

    /**
     * Worked case: 1000 owed minus 400 settled leaves 600, and the one expense of 400 takes w1's
     * cached balance to -400.
     */
    @Test fun partialSettlementPostsTransactionAndLeavesRemainder() = runBlocking {
        val after = settle(400.0)
        val result = after.settlements.single()
        val posted = f.db.transactionDao.getTransactionsByWalletId("w1").single()
        // The settlement's transactionId must be the id of the single transaction posted to w1.
        assertEquals(result.transactionId, posted.id)
        assertEquals(TransactionType.EXPENSE, posted.type)
        assertEquals(-400.0, f.db.walletDao.getWalletById("w1")!!.cachedBalance, 0.0)
        assertEquals(600.0, after.remainingAmount, 0.0)

        // The transaction is removed first, so deleteSettlement runs with its linked transaction
        // already gone and must still succeed.
        transactions.deleteTransactionsForWallet("w1")
        repository.deleteSettlement(after, after.settlements.single()).getOrThrow()
        // With the settlement deleted, the whole 1000 is owed again.
        assertEquals(1000.0, repository.observeWorkspace().first { it.obligations.single().settlements.isEmpty() }.obligations.single().remainingAmount, 0.0)
    }

    /** A debt reloaded from the server (a full sync of the kind, as after a refused push) keeps its settlements. */
    @Test fun reloadedDebtKeepsItsSettlements() = runBlocking {
        val after = settle(400.0)
        // Saving the obligation as a full sync of the kind would overwrites its row; the
        // settlement row must still be there afterwards.
        ObligationSyncRepository(f.db.obligationDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard).saveEntityLocally(after.obligation)
        assertNotNull(f.db.obligationDao.getSettlement(after.settlements.single().id))
    }

    /** Deleting a settlement's transaction from a transactions list deletes the settlement too, so the debt is owed again. */
    @Test fun deletingTheSettlementTransactionReopensTheDebt() = runBlocking {
        // Settling all 1000 marks the debt SETTLED before the transaction is deleted.
        val id = settle(1000.0).obligation.id
        assertEquals("SETTLED", f.db.obligationDao.getObligation(id)!!.status)
        // Deleting only the transaction must also remove the settlement: status back to OPEN, w1
        // back to 0 and all 1000 owed.
        transactions.deleteTransaction(f.db.transactionDao.getTransactionsByWalletId("w1").single().id)
        assertEquals("OPEN", f.db.obligationDao.getObligation(id)!!.status)
        assertEquals(0.0, f.db.walletDao.getWalletById("w1")!!.cachedBalance, 0.0)
        assertEquals(1000.0, repository.observeWorkspace().first().obligations.single().remainingAmount, 0.0)
    }

    /** Editing a settlement's date leaves the category and tags its transaction was given on the edit screen. */
    @Test fun settlementEditKeepsItsTransactionsCategoryAndTags() = runBlocking {
        val after = settle(400.0)
        val id = after.settlements.single().transactionId!!
        // Gives the settlement's transaction category c1 and tag t1 as the edit screen would,
        // keeping amount 400, wallet w1 and date 1.
        transactions.replaceTransaction(id, 400.0, TransactionType.EXPENSE, "w1", "p1", "c1", 1L, listOf("t1"))
        // Only the date changes, from 1 to 2; the transaction must take the new date yet keep c1
        // and t1.
        repository.updateSettlement(after, after.settlements.single(), 400.0, "w1", 2L, "first part").getOrThrow()
        val posted = f.db.transactionDao.getTransactionById(id)!!
        assertEquals(2L, posted.transaction_date_timestamp)
        assertEquals(listOf("c1", listOf("t1")), listOf(posted.category_id, posted.tag_ids))
    }

    /** A recorded settlement is queued for the server as a create; deleting it once sent queues its delete. */
    @Test fun recordedSettlementIsSentAndItsDeleteToo() = runBlocking {
        val after = settle(400.0)
        val id = after.settlements.single().id
        // A suspend lambda so each call re-reads this settlement's unsynced events.
        val queued = suspend { f.db.syncEventDao.getEventsForObject("ObligationSettlement", id).filter { !it.isSynced } }
        assertEquals(listOf(SyncOperation.CREATE), queued().map { it.operation })
        // Marking the create as synced makes it count as sent, so the check after the delete sees
        // only what the delete queues.
        queued().forEach { f.db.syncEventDao.markEventAsSynced(it.id, id, 1L) }
        repository.deleteSettlement(after, after.settlements.single()).getOrThrow()
        assertEquals(listOf(SyncOperation.DELETE), queued().map { it.operation })
    }
}
