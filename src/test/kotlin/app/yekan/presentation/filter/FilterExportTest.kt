/*
 * Drives FilterViewModel directly over an in-memory Room database, with real repositories and
 * DAOs, and checks the filtered list and the files that the CSV, Excel and JSON exporters write
 * into the cache directory. The first test runs in a fixed order: seed the rows, wait until the
 * view model has loaded both categories, select a category and a period, run ApplyFiltersJob,
 * export, and then reset the filters and filter again. Retrofit is built on a loopback base URL,
 * so the API services can be created without naming a remote server.
 */
package app.yekan.presentation.filter

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.ConfigApiService
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.utils.ExcelXmlExportManager
import app.yekan.utils.JsonExportManager
import app.yekan.utils.NetworkMonitor
import kotlinx.coroutines.runBlocking
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** A filter by category and date range lists exactly the matching transactions; CSV and Excel exports write them (amounts in plain digits); removing the last filter empties the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterExportTest {
    /**
     * The explicit Unit type argument makes the method return Unit, because JUnit 4 only runs test
     * methods that return nothing.
     */
    @Test fun filterByCategoryAndDateThenExportCsv() = runBlocking<Unit> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // allowMainThreadQueries lets the DAO calls run on the test's own thread, which
        // Robolectric treats as the main thread.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        db.accountDao.insertAccount(AccountEntity(id = "a1", name = "Home", owner_id = "u1"))
        db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
        db.categoryDao.insertCategory(CategoryEntity(id = "food", name = "Food", type = CategoryType.EXPENSE, accountId = "a1"))
        db.categoryDao.insertCategory(CategoryEntity(id = "rent", name = "Rent", type = CategoryType.EXPENSE, accountId = "a1"))
        // Every seeded row is an expense in wallet w1 of account a1, and its amount defaults to
        // 10.0.
        fun tx(id: String, category: String, date: Long, note: String, amount: Double = 10.0) = TransactionEntity(
            id = id, wallet_id = "w1", category_id = category, type = TransactionType.EXPENSE, amount = amount,
            note = note, transaction_date_timestamp = date, accountId = "a1",
        )
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 86_400_000L
        // t1's large amount drives the grouped-total and plain-digit checks: 20,000,000 plus t2's
        // 10 gives the 20,000,010.00 expected in the summary.
        db.transactionDao.insertTransaction(tx("t1", "food", 10 * day, "bread", 20_000_000.0))
        db.transactionDao.insertTransaction(tx("t2", "food", 12 * day, "cheese"))
        // The days from the epoch are t1 10, t4 11, t2 12 and t3 30; the period of days 9 to 20
        // drops t3 by date, and the food category drops t4.
        db.transactionDao.insertTransaction(tx("t3", "food", 30 * day, "late"))
        db.transactionDao.insertTransaction(tx("t4", "rent", 11 * day, "rent"))

        val prefs = UserPreferences(context)
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build()
        val guard = AccountPermissionGuard(prefs, db.accountDao, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao)
        val transactions = TransactionRepositoryImpl(
            db.transactionDao, db.walletDao, prefs, db.syncEventDao, retrofit.create(SyncApiService::class.java), NetworkMonitor(context), guard,
        )
        val currencies = CurrencyRepository(retrofit.create(CurrencyApiService::class.java), db.currencyDao, NetworkMonitor(context), context)
        val vm = FilterViewModel(
            context, transactions, db.walletDao, db.categoryDao, db.tagDao, db.personDao, currencies, prefs,
            ConfigManager(context, ConfigRepository(retrofit.create(ConfigApiService::class.java), db.configDao, NetworkMonitor(context), context)),
            db.obligationDao, db.accountDao,
        )
        // Polls at most 50 times, idling the main looper and sleeping 20 ms each time, until the
        // view model lists both categories; it never fails by itself, so later assertions catch a
        // load that never finishes.
        repeat(50) { if (vm.uiState.value.availableCategories.size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

        vm.updateCategorySelection("food")
        vm.setExactPeriod(9 * day, 20 * day)
        // The assertion below reads uiState straight after this call, so it counts on the job's
        // result being in place when the call returns.
        ApplyFiltersJob(vm)()
        // The order is newest first: t2 (day 12) comes before t1 (day 10).
        assertEquals(listOf("t2", "t1"), vm.uiState.value.transactions.map { it.transaction.id })
        assertEquals("Food", vm.uiState.value.transactions.first().category?.name)

        // In the app's default Persian locale, the times too are written in ASCII digits.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("fa"))
        // The finally block restores the default locale even if the export throws, so later tests
        // do not run under Persian.
        try { ExportToCsvJob(vm)() } finally { Locale.setDefault(locale) }
        // single throws unless exactly one CSV whose name starts with AllAccounts_ is in the cache
        // directory.
        val csv = context.cacheDir.listFiles()!!.single { it.name.startsWith("AllAccounts_") && it.extension == "csv" }.readLines()
        // In Java regex, \d matches only ASCII 0 to 9, so this pattern finds an hh:mm:ss field
        // written in ASCII digits.
        assertTrue(csv.any { "bread" in it && Regex(",\\d\\d:\\d\\d:\\d\\d,").containsMatchIn(it) } && csv.any { "cheese" in it })
        // The contains checks are case-sensitive, so "Rent" matches the category name and not t4's
        // lowercase note.
        assertTrue(csv.none { "late" in it || "Rent" in it })
        // The summary's grouped total stays one field.
        assertTrue(csv.contains("Total Expense,\"20,000,010.00\""))
        // A row's amount of ten million or more is written in plain digits, not as 2.0E7.
        assertTrue(csv.any { "bread" in it && ",20000000," in it })

        // With the Persian calendar, its dates are Jalali (1970-01-11 is 1348/10/21).
        val excel = ExcelXmlExportManager(context).exportTransactions("AllAccounts", true, vm.uiState.value.transactions).getOrThrow()
        // One read of the file checks both the plain amount and the Jalali date prefix of t1's
        // day, with no E7 and no Gregorian 1970- date.
        assertTrue(excel.readText().let { "20000000" in it && "E7" !in it && "1348/10/" in it && "1970-" !in it })

        vm.clearAllFilters()
        vm.updateCategorySelection("rent")
        ApplyFiltersJob(vm)()
        assertEquals(listOf("t4"), vm.uiState.value.transactions.map { it.transaction.id })
        // No ApplyFiltersJob runs here, so the emptied list must come from removeCategoryFilter
        // itself.
        vm.removeCategoryFilter("rent")
        assertEquals(emptyList<String>(), vm.uiState.value.transactions.map { it.transaction.id })
        db.close()
    }

    /** An account whose name holds a slash still exports to JSON, into the cache directory. */
    @Test fun accountNameWithSlashExportsToJson() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The call exports an empty list with an empty map, so only the account name's slash is
        // under test.
        val file = JsonExportManager(context).exportToJson(emptyList(), "Home/Work", LinkedHashMap(), false).getOrThrow()
        // A parent equal to the cache directory shows that the slash did not create a
        // subdirectory.
        assertEquals(context.cacheDir, file.parentFile)
    }
}
