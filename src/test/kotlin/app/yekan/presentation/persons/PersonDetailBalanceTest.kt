/*
 * Checks that PersonDetailViewModel, built over real repositories on the fixture's database, turns
 * a person's transactions into a per-currency summary. The test seeds one wallet, one person, a
 * parent category with a child, and three transactions, two of which name p1 and one that names no
 * one. It then selects the person and reads the resulting state. The currency API is a proxy whose
 * every call throws, so the repository gets nothing from the network.
 */
package app.yekan.presentation.persons

import android.app.Application
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.CategoryRepositoryImpl
import app.yekan.data.repository.syncable.PersonRepositoryImpl
import app.yekan.data.repository.syncable.TagRepositoryImpl
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.data.repository.syncable.WalletRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A person's detail sums their transactions into income, expense and net per currency, and names their categories, subcategories too. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonDetailBalanceTest {
    @get:Rule val f = FinanceFixture()

    /**
     * From the transactions that name p1, the summary should be 100 income, 30 expense and 70 net,
     * with the unlinked 5 expense left out.
     */
    @Test fun balanceFromTheirTransactions() {
        runBlocking {
            // Wallet w1 uses currency id 1, which the summary later reports as IRR.
            f.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
            f.db.personDao.insertPerson(PersonEntity(id = "p1", full_name = "Sara", accountId = "a1"))
            f.db.categoryDao.insertCategory(CategoryEntity("food", "Food", type = CategoryType.EXPENSE, accountId = "a1"))
            // Bread is a child of Food. Looking up "bread" in categoriesById checks that
            // subcategories are included, not only top-level categories.
            f.db.categoryDao.insertCategory(CategoryEntity("bread", "Bread", type = CategoryType.EXPENSE, parentId = "food", accountId = "a1"))
            // Dated 2000, later than t2, so this income sets the last activity time.
            f.db.transactionDao.insertTransaction(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.INCOME, amount = 100.0, accountId = "a1", person_ids = listOf("p1"), transaction_date_timestamp = 2_000L))
            // The expense is stored as −30.0, but the summary is expected to report it as a
            // positive 30.0.
            f.db.transactionDao.insertTransaction(TransactionEntity(id = "t2", wallet_id = "w1", type = TransactionType.EXPENSE, amount = -30.0, category_id = "bread", accountId = "a1", person_ids = listOf("p1"), transaction_date_timestamp = 1_000L))
            // No person_ids, so it must not count: the count stays 2 and the expense stays 30
            // rather than 35.
            f.db.transactionDao.insertTransaction(TransactionEntity(id = "t3", wallet_id = "w1", type = TransactionType.EXPENSE, amount = -5.0, accountId = "a1"))
        }
        val transactions = TransactionRepositoryImpl(f.db.transactionDao, f.db.walletDao, f.prefs, f.db.syncEventDao, f.api, f.network, f.guard)
        // Each method call on this proxy throws IllegalStateException("offline").
        val noCurrencyApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CurrencyApiService::class.java)) { _, _, _ -> error("offline") } as CurrencyApiService
        val vm = PersonDetailViewModel(
            PersonRepositoryImpl(f.db.personDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard), transactions,
            WalletRepositoryImpl(f.db.walletDao, f.db.transactionDao, f.db.walletSmsServiceDao, f.accounts, transactions, f.db.syncEventDao, f.api, f.network, f.guard, f.context),
            CategoryRepositoryImpl(f.db.categoryDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            TagRepositoryImpl(f.db.tagDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            CurrencyRepository(noCurrencyApi, f.db.currencyDao, f.network, f.context),
        )
        // Selecting the person starts the loads that fill uiState.
        vm.selectPerson("p1")
        // The person can show before their aggregates arrive, so wait for both.
        f.await { !vm.uiState.value.isLoading && vm.uiState.value.currencySummaries.isNotEmpty() }
        val state = vm.uiState.value
        assertEquals("Sara", state.person?.full_name)
        assertEquals(2, state.transactionCount)
        assertEquals(2_000L, state.lastActivityTimestamp) // the latest of the income and the expense
        val summary = state.currencySummaries.single()
        assertEquals("IRR", summary.currency?.isoCode)
        // Net is income minus expense magnitude: 100 − 30 = 70.
        assertEquals(listOf(100.0, 30.0, 70.0), listOf(summary.income, summary.expense, summary.net))
        assertEquals("Bread", state.categoriesById["bread"]?.name)
    }
}
