/*
 * Drives TransactionRepositoryImpl over an in-memory Room database, a UserPreferences session and
 * a fake SyncApiService to check the local sync-event queue. repository() prepares the shared
 * state: a connectivity shadow that reports a Wi-Fi network with internet, a saved session for u1
 * with account a1, and account a1 holding wallet w1. Each test writes through the repository, and
 * inserts rows or events directly where it needs an earlier state. It then pushes or pulls and
 * inspects the queue through syncEventDao. Every test ends by clearing the preferences DataStore
 * so that the next test starts without a session.
 */
package app.yekan.data.repository

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.AccountFullSyncResponse
import app.yekan.data.models.BatchSyncRequest
import app.yekan.data.models.BatchSyncResponse
import app.yekan.data.models.FullSyncResponse
import app.yekan.data.models.IncrementalSyncResponse
import app.yekan.data.models.SyncEventResult
import app.yekan.data.models.server.SyncEventResponse
import app.yekan.data.models.TransactionType
import app.yekan.data.models.User
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.utils.NetworkMonitor
import androidx.datastore.preferences.core.edit
import com.google.gson.JsonParser
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Response

/**
 * A local create is saved at once and queues one CREATE sync event; a push the server answers
 * with ENTITLEMENT_LIMIT_REACHED is finalised (synced, local row dropped) and never sent again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncEventQueueTest {
    private class LimitedServer : SyncApiService {
        /**
         * syncEvents suspends on this until it is completed, so pushes are held back until a test
         * opens the gate.
         */
        val gate = CompletableDeferred<Unit>()
        /**
         * Records every batch that reaches the server, so a test can count the pushes that got
         * through.
         */
        val sent = mutableListOf<BatchSyncRequest>()
        override suspend fun syncEvents(request: BatchSyncRequest): Response<BatchSyncResponse> {
            gate.await()
            sent += request
            // Builds one failed result per event in the batch, keyed by that event's clientId.
            val results = request.events.map {
                SyncEventResult(eventId = it.clientId, success = false, error = "limit", errorCode = "ENTITLEMENT_LIMIT_REACHED")
            }
            return Response.success(BatchSyncResponse(results, 0L, results.size, 0, results.size))
        }
        override suspend fun fullSync(accountId: String, requestId: String, page: Int, limit: Int): Response<FullSyncResponse> = TODO()
        override suspend fun fullSyncAccount(accountId: String, modelName: String, page: Int, perPage: Int): Response<AccountFullSyncResponse> = TODO()
        override suspend fun incrementalChanges(lastEventTimestamp: Long, accountId: String, entityType: String): Response<IncrementalSyncResponse> = TODO()
        override suspend fun postObject(entityId: String, payload: Any?): SyncEventResult = TODO()
        override suspend fun putObject(entityId: String, payload: Any?, serverId: String): SyncEventResult = TODO()
        override suspend fun deleteObject(entityId: String, serverId: String): SyncEventResult = TODO()
    }

    /**
     * Assigned by repository(), so each test must call that before using db or prefs.
     */
    private lateinit var db: AppDatabase
    private lateinit var prefs: UserPreferences

    private suspend fun repository(server: SyncApiService): TransactionRepositoryImpl {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // The capabilities are given Wi-Fi transport and internet and attached to the active
        // network before NetworkMonitor is built, so the monitor starts with a connection to read.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val network = NetworkMonitor(context)

        prefs = UserPreferences(context)
        // The saved session makes u1 the active user with account a1.
        prefs.saveAuthenticatedSession(User(id = "u1"), "token", "a1", isNewRegistration = true)
        // db and prefs are reassigned on every call, so each test gets a new, empty database.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        db.accountDao.insertAccount(AccountEntity(id = "a1", name = "Home", owner_id = "u1"))
        // Account a1 and wallet w1 both name u1, the session's user, as owner.
        db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
        val guard = AccountPermissionGuard(prefs, db.accountDao, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao)
        return TransactionRepositoryImpl(db.transactionDao, db.walletDao, prefs, db.syncEventDao, server, network, guard)
    }

    @Test fun createQueuesEventAndEntitlementRejectionIsFinal() = runBlocking<Unit> {
        val server = LimitedServer()
        val repository = repository(server)
        // addTransaction returns the created row; its account comes from wallet w1, as the next
        // assertion checks.
        val created = repository.addTransaction(-40.0, TransactionType.EXPENSE, "w1", null, null, 1_000L, "bread")
        assertEquals("a1", repository.getTransactionById(created.id)?.accountId)
        // Exactly one unsynced Transaction event must exist, and it must be for the new row's id.
        val queued = db.syncEventDao.getUnsyncedEventsForType("Transaction").single()
        assertEquals(SyncOperation.CREATE, queued.operation)
        assertEquals(created.id, queued.objectId)

        // Until this point any push would have been held at syncEvents; opening the gate lets
        // pushes reach the server.
        server.gate.complete(Unit)
        repository.pushPendingTransactions()
        // The second push must find nothing left to send, because the rejection marked the event
        // synced; sent therefore stays at one batch.
        repository.pushPendingTransactions()

        assertEquals(1, server.sent.size)
        assertTrue(db.syncEventDao.getUnsyncedEventsForType("Transaction").isEmpty())
        assertTrue(db.syncEventDao.getEventsForObject("Transaction", created.id).single().isSynced)
        // The rejected create's local row is gone, and the wallet's cached balance is back to 0.0
        // rather than -40.0.
        assertNull(repository.getTransactionById(created.id))
        assertEquals(0.0, db.walletDao.getWalletById("w1")!!.cachedBalance, 0.0)
        // The session lives in the app-wide DataStore; clear it for the tests that follow.
        prefs.dataStore.edit { it.clear() }
    }

    /** A row of a ledger whose create has not reached the server waits for it instead of being refused and undone. */
    @Test fun aNewLedgersRowWaitsForTheLedgersCreate() = runBlocking<Unit> {
        // The gate opens immediately, because this test expects no push to reach the server at
        // all.
        val server = LimitedServer().apply { gate.complete(Unit) }
        val repository = repository(server)
        db.accountDao.insertAccount(AccountEntity(id = "a2", name = "Shop", owner_id = "u1"))
        // An unsynced CREATE event for account a2 means that ledger has not yet reached the
        // server.
        db.syncEventDao.insertEvent(SyncEventEntity("c-a2", "Account", "a2", SyncOperation.CREATE, "a2"))
        db.walletDao.insertWallet(WalletEntity(id = "w2", name = "Till", walletTypeId = 1, currencyId = 1, accountId = "a2", owner_id = "u1"))
        val created = repository.addTransaction(-40.0, TransactionType.EXPENSE, "w2", null, null, 1_000L, "bread")
        // The push sends nothing, and the transaction's CREATE stays queued behind the ledger's
        // pending create.
        repository.pushPendingTransactions()
        assertTrue(server.sent.isEmpty())
        assertEquals(created.id, db.syncEventDao.getUnsyncedEventsForType("Transaction").single().objectId)
        prefs.dataStore.edit { it.clear() }
    }

    /** Recategorising a temporary SMS transaction stays on this device: no sync event is queued. */
    @Test fun temporaryTransactionIsRecategorisedLocally() = runBlocking<Unit> {
        val repository = repository(LimitedServer())
        // Inserted directly with isTemporary true and no sync event, the state an SMS import
        // leaves.
        db.transactionDao.insertTransaction(TransactionEntity("sms1", "w1", null, TransactionType.EXPENSE, -5.0, accountId = "a1", isTemporary = true))
        repository.updateTransactionCategory("sms1", "c1")
        // The row is read with the lookup that includes temporary rows, and the new category must
        // be set.
        assertEquals("c1", db.transactionDao.getTransactionByIdIncludingTemporary("sms1")!!.category_id)
        assertTrue(db.syncEventDao.getEventsForObject("Transaction", "sms1").isEmpty())
        prefs.dataStore.edit { it.clear() }
    }

    /** Pending events merge: an edit of an unsent create stays one CREATE; deleting it leaves nothing to send. */
    @Test fun pendingEventsOfOneObjectMerge() = runBlocking<Unit> {
        val repository = repository(LimitedServer())
        val created = repository.addTransaction(-40.0, TransactionType.EXPENSE, "w1", null, null, 1_000L, "bread")
        // An edit made before the create is sent is folded into the pending CREATE instead of
        // adding an UPDATE.
        repository.updateTransactionCategory(created.id, "c1")
        val queued = db.syncEventDao.getEventsForObject("Transaction", created.id)
        assertEquals(listOf(SyncOperation.CREATE), queued.map { it.operation })
        // Deleting an object whose create never reached the server removes all its events, leaving
        // nothing to send.
        repository.deleteTransaction(created.id)
        assertTrue(db.syncEventDao.getEventsForObject("Transaction", created.id).isEmpty())
        prefs.dataStore.edit { it.clear() }
    }

    /**
     * A pulled edit made elsewhere after this device deleted the row offline, or a create sent again (its reply lost),
     * does not bring it back, and the pending delete stays to be sent; a pulled delete made after an edit here drops that edit's pending event.
     */
    @Test fun pulledChangesMeetPendingOnesWhateverTheirTime() = runBlocking<Unit> {
        // One minute ahead of the clock, so every pulled event is newer than any local change in
        // the test.
        val later = System.currentTimeMillis() + 60_000
        // The pulled payload changes t1's note; if it were applied, t1 would be recreated or
        // changed.
        val edit = JsonParser.parseString("""{"id":"t1","wallet_id":"w1","type":"expense","amount":-5.0,"note":"edited elsewhere"}""").asJsonObject
        // Delegating to LimitedServer keeps its other endpoints; only incrementalChanges is
        // overridden.
        val server = object : SyncApiService by LimitedServer() {
            // Returns an update and a repeated create for t1, which is deleted here, and a delete
            // for t2, which is edited here; all three carry the later time.
            override suspend fun incrementalChanges(lastEventTimestamp: Long, accountId: String, entityType: String) =
                Response.success(IncrementalSyncResponse(true, listOf(
                    SyncEventResponse("e2", "Transaction", "t1", "update", "a1", edit, later, "u2"),
                    SyncEventResponse("e3", "Transaction", "t1", "create", "a1", edit, later, "u2"),
                    SyncEventResponse("e4", "Transaction", "t2", "delete", "a1", null, later, "u2"),
                ), 2, later))
        }
        val repository = repository(server)
        for (id in listOf("t1", "t2")) {
            db.transactionDao.insertTransaction(TransactionEntity(id, "w1", null, TransactionType.EXPENSE, -5.0, accountId = "a1"))
            // Both rows start as creates that are already synced, with old times, so the local
            // delete and edit below queue fresh events.
            db.syncEventDao.insertEvent(SyncEventEntity("c-$id", "Transaction", id, SyncOperation.CREATE, "a1", isSynced = true, createdAt = 1_000L, updatedAt = 1_000L))
        }
        // Before the pull, t1 is deleted locally and t2 is edited locally.
        repository.deleteTransaction("t1")
        repository.updateTransactionCategory("t2", "c1")
        // getOrThrow fails the test if the incremental sync returns a failure.
        repository.performIncrementalSync("a1").getOrThrow()
        // Neither the pulled update nor the repeated create brings t1 back.
        assertNull(repository.getTransactionById("t1"))
        assertTrue(db.syncEventDao.getEventsForObject("Transaction", "t1").any { !it.isSynced && it.operation == SyncOperation.DELETE })
        // After the pulled delete of t2, no unsynced event remains for it, so the local edit is no
        // longer pending.
        assertTrue(db.syncEventDao.getEventsForObject("Transaction", "t2").all { it.isSynced })
        prefs.dataStore.edit { it.clear() }
    }

    /** Another ledger's rows (the pending SMS list and the filter reach them) are created, edited and deleted on the server under that ledger. */
    @Test fun anotherLedgersRowIsSyncedUnderItsLedger() = runBlocking<Unit> {
        val repository = repository(LimitedServer())
        db.accountDao.insertAccount(AccountEntity(id = "a2", name = "Shop", owner_id = "u1"))
        db.walletDao.insertWallet(WalletEntity(id = "w2", name = "Till", walletTypeId = 1, currencyId = 1, accountId = "a2", owner_id = "u1"))
        // w2 belongs to a2, not to the session's account a1, so the queued create must be filed
        // under a2.
        val created = repository.addTransaction(-40.0, TransactionType.EXPENSE, "w2", null, null, 1_000L, "bread")
        db.transactionDao.insertTransaction(TransactionEntity("t3", "w2", null, TransactionType.EXPENSE, -5.0, accountId = "a2"))
        // t3 starts as a create already synced under a2; the category change below must queue an
        // UPDATE under a2.
        db.syncEventDao.insertEvent(SyncEventEntity("c-t3", "Transaction", "t3", SyncOperation.CREATE, "a2", isSynced = true))
        repository.updateTransactionCategory("t3", "c1")
        // Lists an object's unsynced events as pairs of operation and account.
        val queued = { id: String -> runBlocking { db.syncEventDao.getEventsForObject("Transaction", id) }.filter { !it.isSynced }.map { it.operation to it.accountId } }
        assertEquals(listOf(SyncOperation.CREATE to "a2"), queued(created.id))
        assertEquals(listOf(SyncOperation.UPDATE to "a2"), queued("t3"))
        repository.deleteTransaction("t3")
        // Deleting t3 replaces its pending UPDATE with a single DELETE, still under a2.
        assertEquals(listOf(SyncOperation.DELETE to "a2"), queued("t3"))
        prefs.dataStore.edit { it.clear() }
    }

    /** A pulled edit made elsewhere, newer than this device's unsent edit, leaves that edit in place and still to be sent. */
    @Test fun pulledEditKeepsAnUnsentLocalEdit() = runBlocking<Unit> {
        val later = System.currentTimeMillis() + 60_000
        val edit = JsonParser.parseString("""{"id":"t1","wallet_id":"w1","type":"expense","amount":-5.0,"note":"edited elsewhere"}""").asJsonObject
        val server = object : SyncApiService by LimitedServer() {
            override suspend fun incrementalChanges(lastEventTimestamp: Long, accountId: String, entityType: String) =
                Response.success(IncrementalSyncResponse(true, listOf(SyncEventResponse("e2", "Transaction", "t1", "update", "a1", edit, later, "u2")), 1, later))
        }
        val repository = repository(server)
        db.transactionDao.insertTransaction(TransactionEntity("t1", "w1", null, TransactionType.EXPENSE, -5.0, accountId = "a1"))
        db.syncEventDao.insertEvent(SyncEventEntity("c-t1", "Transaction", "t1", SyncOperation.CREATE, "a1", isSynced = true, createdAt = 1_000L, updatedAt = 1_000L))
        // The local edit sets the category and queues an UPDATE before the pull.
        repository.updateTransactionCategory("t1", "c1")
        // The pulled update is newer than the local edit and carries a note.
        repository.performIncrementalSync("a1").getOrThrow()
        val kept = repository.getTransactionById("t1")!!
        // The category c1 stays and the note stays null, so the pulled edit was not applied over
        // the pending one.
        assertEquals(listOf("c1", null), listOf(kept.category_id, kept.note))
        // The local UPDATE is still unsynced, so it will be sent on a later push.
        assertTrue(db.syncEventDao.getEventsForObject("Transaction", "t1").any { !it.isSynced && it.operation == SyncOperation.UPDATE })
        prefs.dataStore.edit { it.clear() }
    }
}
