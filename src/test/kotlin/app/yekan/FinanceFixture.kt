package app.yekan

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.CurrencyEntity
import app.yekan.data.models.User
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.AccountApiService
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.utils.NetworkMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * An in-memory database whose active user "u1" owns account "a1" (currency 1), with what the
 * finance repositories take: the permission guard, an offline sync API and the active account.
 * As a test rule it signs "u1" out afterwards, since the session store outlives the test.
 */
class FinanceFixture : ExternalResource() {
    val context: Application = ApplicationProvider.getApplicationContext()
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    val prefs = UserPreferences(context)
    val guard = AccountPermissionGuard(prefs, db.accountDao, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao)
    val api: SyncApiService = Retrofit.Builder().baseUrl("http://127.0.0.1:9/api/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(SyncApiService::class.java)
    val network = NetworkMonitor(context)
    val account = AccountEntity(id = "a1", name = "Main", owner_id = "u1", isDefault = true)

    /** The active account "a1"; other calls answer Unit. */
    val accounts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccountRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "observeAccounts" -> flowOf(account)
            "getCurrentAccount" -> account.id
            "getAccount", "getAccountById" -> account
            else -> Unit
        }
    } as IAccountRepository

    init {
        runBlocking {
            prefs.saveAuthenticatedSession(User(id = "u1"), "token", "a1", isNewRegistration = true)
            db.accountDao.insertAccount(account)
            db.currencyDao.insertCurrency(CurrencyEntity(1, "Rial", "IRR", null, null, null, "IRR", 0, null, false))
        }
    }

    val viewModels = ViewModelStore()

    /** A view model held until the test ends, so its collectors stop before the database closes. */
    inline fun <reified T : ViewModel> held(crossinline make: () -> T): T =
        ViewModelProvider(viewModels, viewModelFactory { initializer { make() } })[T::class.java]

    /** The active account's capabilities, read from the database (the account API is never called for them), held as above. */
    fun capabilities(): ActiveAccountCapabilitiesViewModel = held {
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountApiService::class.java)) { _, _, _ -> null } as AccountApiService
        ActiveAccountCapabilitiesViewModel(AccountPermissionRepository(
            api, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao, db.userDao, db.accountDao, UserDatabaseManager(context), prefs
        ))
    }

    override fun after() {
        viewModels.clear()
        runBlocking { prefs.removeActiveSession() }
        db.close()
    }

    /** Runs the main looper until [done] holds (view models post their work there). */
    fun await(done: () -> Boolean) = app.yekan.await(done)
}

/** Runs the main looper until [done] holds, for up to five seconds. */
fun await(done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
