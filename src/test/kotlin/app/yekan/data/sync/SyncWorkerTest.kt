/*
 * Checks that events queued offline reach the server when SyncWorker runs through WorkManager. A
 * StubServer is started and BuildConfig.API_BASE_URL pointed at it; a user is signed in and their
 * database gets a wallet, then a transaction, a tag and a reminder, each queued as a CREATE event.
 * The repositories that queue them push to a port where nothing answers, so the events stay
 * unsynced for the worker. After the work finishes, every queue must be empty and the server's
 * full sync must return each object. The base URL, stored preferences and WorkManager's static
 * instances are process-wide, so the finally block restores them.
 */
package app.yekan.data.sync

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.yekan.BuildConfig
import app.yekan.YekanApplication
import app.yekan.data.api.ApiService
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.TagRepositoryImpl
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.stubs.server.StubServer
import app.yekan.utils.NetworkMonitor
import androidx.datastore.preferences.core.edit
import java.lang.reflect.Proxy
import java.net.URL
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A transaction, a tag and a reminder saved offline-first are queued as CREATE sync events; the SyncWorker, run by
 * WorkManager through the app's HiltWorkerFactory, pushes them and the server then holds them.
 */
@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    /**
     * The Unit type argument makes the test method return Unit, as JUnit requires of a test.
     */
    @Test fun syncWorkerPushesTheQueuedTransaction() = runBlocking<Unit> {
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        val server = StubServer.start(0)
        // Kept so the finally block can put the process-wide setting back.
        val setting = BuildConfig.API_BASE_URL
        BuildConfig.API_BASE_URL = server.baseUrl()
        val app = ApplicationProvider.getApplicationContext<YekanApplication>()
        try {
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            // A Wi-Fi network with internet capability, so connectivity checks see an online
            // device.
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

            val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService::class.java)
            // The stub server returns a token, the user and its default account for this address.
            val auth = api.authenticateWithGoogle("sync@example.com", null).body()!!
            val user = auth.user!!
            val accountId = auth.default_account_id
            val prefs = app.userPreferences
            // Stores the session so the app's later lookups of the current user and token find
            // this one.
            prefs.saveAuthenticatedSession(user, auth.access_token, accountId, isNewRegistration = true)

            // Queued on this user's database by a repository whose own pushes never reach a server.
            val db = UserDatabaseManager(app).currentDatabase()
            val home = AccountEntity(id = accountId, name = "Home", owner_id = user.id)
            db.accountDao.insertAccount(home)
            db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = accountId, owner_id = user.id))
            // Nothing listens on port 1 of localhost, so these repositories' own pushes fail and
            // their events stay queued.
            val unreachable = Retrofit.Builder().baseUrl("http://127.0.0.1:1/api/").addConverterFactory(GsonConverterFactory.create())
                .build().create(SyncApiService::class.java)
            val guard = AccountPermissionGuard(prefs, db.accountDao, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao)
            val created = TransactionRepositoryImpl(db.transactionDao, db.walletDao, prefs, db.syncEventDao, unreachable, NetworkMonitor(app), guard)
                .addTransaction(-40.0, TransactionType.EXPENSE, "w1", null, null, 1_000L, "bread")
            // Exactly one unsynced Transaction event must exist, and for the new transaction's id,
            // before the worker runs.
            assertEquals(created.id, db.syncEventDao.getUnsyncedEventsForType("Transaction").single().objectId)
            // A dynamic proxy in place of the account repository: observeAccounts emits home, and
            // every other method returns home's id.
            val accounts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccountRepository::class.java)) { _, m, _ -> if (m.name == "observeAccounts") flowOf(home) else home.id } as IAccountRepository
            // A reminder queued the same way, its notifications turned off.
            db.financialReminderDao.insert(FinancialReminderEntity("r1", accountId, "Rent", scheduledAt = 5_000L, timezone = "UTC", notificationEnabled = false))
            // Queued by hand, since no reminder repository is used to save it.
            db.syncEventDao.insertEvent(SyncEventEntity("e-r1", "FinancialReminder", "r1", SyncOperation.CREATE, accountId))
            val tag = TagRepositoryImpl(db.tagDao, accounts, db.syncEventDao, unreachable, NetworkMonitor(app), guard).createTag("Food", "#FF0000").getOrThrow()

            // WorkManager's instance outlives a test's application; this test's is built on its own.
            resetWorkManager()
            // Built after the reset, so WorkManager.getInstance creates a fresh instance for this
            // test's application.
            val request = OneTimeWorkRequestBuilder<SyncWorker>().build()
            val work = WorkManager.getInstance(app)
            work.enqueue(request)
            var state = WorkInfo.State.ENQUEUED
            // Polls up to 300 times at 100 ms, about 30 s, idling the main looper each round so
            // queued main-thread work can run.
            for (i in 0 until 300) {
                state = work.getWorkInfoById(request.id).get()!!.state
                if (state.isFinished) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            assertEquals(WorkInfo.State.SUCCEEDED, state)
            // For each kind: its queue must be empty, and the server must return its id.
            for ((kind, id) in listOf("Transaction" to created.id, "Tag" to tag.id, "FinancialReminder" to "r1")) {
                assertTrue(kind, db.syncEventDao.getUnsyncedEventsForType(kind).isEmpty())
                // Asks the server for a full sync of the account with the user's token, reading
                // the raw body.
                val held = (URL("${server.baseUrl()}sync/full?account_id=$accountId&request_id=$kind&page=1&limit=50")
                    .openConnection().apply { setRequestProperty("Authorization", "Bearer ${auth.access_token}") })
                    .getInputStream().bufferedReader().readText()
                assertTrue(held, held.contains(id))
                // The reminder's notification flag must reach the server as false.
                if (kind == "FinancialReminder") assertTrue(held, held.contains("\"notification_enabled\":false"))
            }
        } finally {
            // Clears the saved session so later tests start signed out.
            app.userPreferences.dataStore.edit { it.clear() }
            BuildConfig.API_BASE_URL = setting
            server.stop()
            resetWorkManager()
        }
    }

    /**
     * Sets WorkManagerImpl's two static instance fields to null by reflection, so the next
     * getInstance builds a new instance.
     */
    private fun resetWorkManager() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
